/*
 * Declares a public interface with no methods, so implementers take on no obligations.
 */
package net.lorrefen.foxnovel.app.bookdetail;

public interface BookDetailCallback {

}
