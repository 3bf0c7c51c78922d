/*
 * A one-method callback whose implementers react to onDismiss.
 */
package net.lorrefen.foxnovel.app.reader;

public interface ReaderCallback {
    void onDismiss();
}
