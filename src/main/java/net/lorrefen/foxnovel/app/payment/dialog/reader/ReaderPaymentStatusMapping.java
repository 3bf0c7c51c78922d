/*
 * Builds, at class load, a table from ActionStatus ordinal to case numbers 1 to 5, in the order
 * SUCCESS, USER_CANCEL, NOT_LOGIN, PRODUCT_OWNED, UNKNOWN_ERROR.
 */
package net.lorrefen.foxnovel.app.payment.dialog.reader;

import com.elritix.domain.model.PurchaseProduct;

import group.deny.platform_api.payment.model.ActionStatus;

// Maps enum ordinals to switch case labels.
public abstract class ReaderPaymentStatusMapping {
    public static final int[] $SwitchMap$group$deny$platform_api$payment$model$ActionStatus;

    static {
        // Sized from the runtime enum, so every ordinal indexes safely; unlisted ordinals read 0
        // and match no case.
        int[] is = new int[ActionStatus.values().length];
        try {
            // Each constant is set in its own try, so a NoSuchFieldError for one costs only that
            // entry.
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
        // The static field is assigned once, after all five entries have been attempted.
        $SwitchMap$group$deny$platform_api$payment$model$ActionStatus = is;
        int[] is1 = new int[PurchaseProduct.ProductType.values().length];
        try {
            is1[PurchaseProduct.ProductType.MONTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
    }
}
