/*
 * Empty interface declaring no methods; implementing it adds no behaviour.
 */
package group.deny.app.reader;

public interface PageListener {
}
