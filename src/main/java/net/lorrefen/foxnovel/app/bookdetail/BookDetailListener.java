/*
 * Declares a listener interface with no methods, so implementing it requires nothing.
 */
package net.lorrefen.foxnovel.app.bookdetail;

public interface BookDetailListener {

}
