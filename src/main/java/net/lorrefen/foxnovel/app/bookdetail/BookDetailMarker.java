/*
 * Declares a final class with no fields or methods; it carries no state.
 */
package net.lorrefen.foxnovel.app.bookdetail;

public final class BookDetailMarker {
}
