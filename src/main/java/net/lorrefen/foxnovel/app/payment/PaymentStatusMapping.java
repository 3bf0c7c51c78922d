/*
 * Builds, once at class load, a table from ActionStatus ordinal to case numbers 1 through 5, in
 * the order SUCCESS, USER_CANCEL, NOT_LOGIN, PRODUCT_OWNED, UNKNOWN_ERROR.
 */
package net.lorrefen.foxnovel.app.payment;

import group.deny.platform_api.payment.model.ActionStatus;

// Maps ActionStatus ordinals to switch case labels.
public abstract class PaymentStatusMapping {
    public static final int[] $SwitchMap$group$deny$platform_api$payment$model$ActionStatus;

    static {
        // The length comes from the enum at runtime, so every ordinal indexes in range; an ordinal
        // with no entry reads 0, which matches no case.
        int[] is = new int[ActionStatus.values().length];
        try {
            // Each entry has its own try, so a constant missing at runtime raises NoSuchFieldError
            // for that entry alone and the others still load.
            is[ActionStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActionStatus.USER_CANCEL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActionStatus.NOT_LOGIN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActionStatus.PRODUCT_OWNED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[ActionStatus.UNKNOWN_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$group$deny$platform_api$payment$model$ActionStatus = is;
    }
}
