/*
 * Declares a final class with no members; it has no state and no behavior.
 */
package net.lorrefen.foxnovel.app.genre;

public final class GenreUnusedMarker {

}
