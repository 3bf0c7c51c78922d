/*
 * Declares an empty final class with no members of its own.
 */
package net.lorrefen.foxnovel.app.library.freeorder;

public final class FreeOrderHelper {

}
