/*
 * Declares an empty final class with no fields or methods.
 */
package net.lorrefen.foxnovel.app.genre.more;

public final class GenreMoreUtils {
}
