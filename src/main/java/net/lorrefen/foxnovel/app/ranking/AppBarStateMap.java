/*
 * Holds a switch-lookup table, filled once when the class loads, keyed by
 * AppBarStateChangeListener.State ordinal: EXPANDED gives 1, COLLAPSED gives 2, any other state 0.
 */
package net.lorrefen.foxnovel.app.ranking;

import net.lorrefen.foxnovel.app.bookdetail.AppBarStateChangeListener;

public abstract class AppBarStateMap {

    public static final int[] $SwitchMap$net$lorrefen$foxnovel$app$bookdetail$AppBarStateChangeListener$State;

    // Maps state ordinals to switch case indices.
    static {
        int[] map = new int[AppBarStateChangeListener.State.values().length];
        // Each store is guarded so that a missing enum constant leaves its slot at 0 instead of
        // failing class loading.
        try {
            map[AppBarStateChangeListener.State.EXPANDED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppBarStateChangeListener.State.COLLAPSED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$lorrefen$foxnovel$app$bookdetail$AppBarStateChangeListener$State = map;
    }
}
