/*
 * Declares an empty final class with no members or behaviour.
 */
package net.lorrefen.foxnovel.app.reading_preference;

public final class ReadingPreferenceHelper {}
