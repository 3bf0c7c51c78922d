/*
 * Fills, at class load, a table from ActionStatus ordinal to case numbers 1 to 5, for SUCCESS,
 * USER_CANCEL, NOT_LOGIN, PRODUCT_OWNED and UNKNOWN_ERROR in that order.
 */
package net.lorrefen.foxnovel.app.payment.dialog;

import group.deny.platform_api.payment.model.ActionStatus;

// Maps ActionStatus ordinals to switch case labels.
public abstract class PaymentDialogStatusMapping {
    public static final int[] $SwitchMap$group$deny$platform_api$payment$model$ActionStatus;

    static {
        // The length follows the runtime enum, so any ordinal is a valid index; ordinals with no
        // entry read 0 and hit no case.
        int[] is = new int[ActionStatus.values().length];
        try {
            // Each assignment is wrapped alone, so if a constant is absent at runtime only its
            // entry is skipped, after NoSuchFieldError.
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
