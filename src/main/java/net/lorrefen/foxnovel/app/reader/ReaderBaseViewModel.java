/*
 * Declares an abstract ViewModel type for the reader package; it has no members of its own.
 */
package net.lorrefen.foxnovel.app.reader;

import androidx.lifecycle.ViewModel;

public abstract class ReaderBaseViewModel extends ViewModel {}
