/*
 * Declares a final class with no members, holding no state or behavior.
 */
package net.lorrefen.foxnovel.app.genre;

public final class GenreMarker {
}
