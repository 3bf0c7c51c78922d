/*
 * Maps Lifecycle.Event ordinals to switch case numbers: destroy 1, resume 2, pause 3, and every
 * other event 0.
 */
package net.lorrefen.foxnovel.app.library.freeorder;

import androidx.lifecycle.Lifecycle;

public abstract class FreeOrderLifecycleMap {

    // Maps each lifecycle event to its switch case; 0 means not handled.
    public static final int[] EVENT_INDEX;

    static {
        int[] index = new int[Lifecycle.Event.values().length];
        // Each store is guarded, so an absent enum constant leaves its slot at 0 rather than
        // failing class initialisation.
        try {
            index[Lifecycle.Event.ON_DESTROY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            index[Lifecycle.Event.ON_RESUME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            index[Lifecycle.Event.ON_PAUSE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        EVENT_INDEX = index;
    }
}
