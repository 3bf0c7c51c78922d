/*
 * An empty interface with no members; it only adds a type to implement.
 */
package net.lorrefen.foxnovel.app.main;

public interface MainActivityMarker {
}
