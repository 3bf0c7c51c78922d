/*
 * Builds, at class load, an array indexed by State ordinal that maps LOADING, SUCCESS and ERROR to
 * case numbers 1, 2 and 3.
 */
package net.lorrefen.foxnovel.app.home;

import com.elritix.domain.model.State;

/**
 * Ordinal lookup table for switching on {@link State}.
 */
public abstract class HomeStateOrdinalMap {
    public static final int[] $SwitchMap$com$elritix$domain$model$State;

    static {
        // Sized to the enum's constant count; any ordinal left unassigned keeps 0.
        int[] map = new int[State.values().length];
        // NoSuchFieldError is caught so a missing constant only leaves its slot at 0.
        try {
            map[State.LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[State.SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[State.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$elritix$domain$model$State = map;
    }
}
