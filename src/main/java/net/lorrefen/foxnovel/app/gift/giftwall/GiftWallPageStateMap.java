/*
 * Builds, once at class load, an array indexed by PageState ordinal. It maps ERROR, COMPLETE,
 * EMPTY and LOADING to case numbers 1 to 4, so a switch can rely on fixed numbers whatever the
 * enum's order.
 */
package net.lorrefen.foxnovel.app.gift.giftwall;

import net.lorrefen.foxnovel.app.payment.log.PageState;

/**
 * Ordinal lookup table for switching on {@link PageState}.
 */
public abstract class GiftWallPageStateMap {
    public static final int[] $SwitchMap$net$lorrefen$foxnovel$app$payment$log$PageState;

    static {
        // The array has one slot per constant, and any slot not assigned stays 0, which a switch
        // sends to its default branch.
        int[] map = new int[PageState.values().length];
        // Each assignment catches NoSuchFieldError, so a missing constant leaves its slot at 0
        // instead of failing class initialization.
        try {
            map[PageState.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PageState.COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PageState.EMPTY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PageState.LOADING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$lorrefen$foxnovel$app$payment$log$PageState = map;
    }
}
