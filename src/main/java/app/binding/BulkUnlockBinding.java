/*
 * Holds typed references to the views of a bulk-unlock layout whose root is a ConstraintLayout.
 * The static bind method looks up each required child by resource ID in a fixed order and stops at
 * the first one that is absent. It builds the object through the constructor only when every
 * lookup has succeeded, so a binding returned by bind has each field set to a found view. getRoot
 * hands back the root for callers that attach or show the layout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;



/**
 * Fields are public and final and are set once in the constructor; nothing here reassigns them.
 */
public final class BulkUnlockBinding implements ViewBinding {
    public final AppCompatTextView bulkUnlockButton;
    public final ImageView bulkUnlockClose;
    public final StatusLayout bulkUnlockListState;
    public final RecyclerView bulkUnlockListView;
    public final AppCompatTextView bulkUnlockVipView;
    /**
     * Declared as AppCompatTextView, so the cast in bind fails with ClassCastException if the
     * layout places a view of another class under iv_wallet_help.
     */
    public final AppCompatTextView ivWalletHelp;
    public final ConstraintLayout rootView;
    public final AppCompatTextView tvCoinValue;
    public final AppCompatTextView tvGemsValue;
    public final AppCompatTextView tvVoucherValue;

    /**
     * The parameter order differs from the field order: root first, then the button, close image,
     * status layout and list, then the five text views in the order vip, wallet help, coin, gems,
     * voucher. Callers passing views positionally must keep this order.
     */
    public BulkUnlockBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, ImageView imageView, StatusLayout statusLayout, RecyclerView recyclerView, AppCompatTextView appCompatTextView2, AppCompatTextView appCompatTextView3, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, AppCompatTextView appCompatTextView6) {
        this.rootView = constraintLayout;
        this.bulkUnlockButton = appCompatTextView;
        this.bulkUnlockClose = imageView;
        this.bulkUnlockListState = statusLayout;
        this.bulkUnlockListView = recyclerView;
        this.bulkUnlockVipView = appCompatTextView2;
        this.ivWalletHelp = appCompatTextView3;
        this.tvCoinValue = appCompatTextView4;
        this.tvGemsValue = appCompatTextView5;
        this.tvVoucherValue = appCompatTextView6;
    }

    @NonNull
    public static BulkUnlockBinding bind(@NonNull View view) {
        // i holds the ID currently being looked up, so the exception at the end names exactly the
        // failed view; e.g. if bulk_unlock_list_state is missing, i equals
        // R.id.bulk_unlock_list_state when control falls through to the throw.
        int i = R.id.bulk_unlock_book_name;
        // The book-name text view is only checked for presence and not kept, so the layout must
        // still contain it even though no field exposes it.
        if (((TextView) ViewBindings.findChildViewById(view, R.id.bulk_unlock_book_name)) != null) {
            i = R.id.bulk_unlock_button;
            // Each cast assumes the view under that ID has the declared class; a view of another
            // class makes the cast throw ClassCastException rather than the missing-view
            // exception.
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bulk_unlock_button);
            if (appCompatTextView != null) {
                i = R.id.bulk_unlock_close;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.bulk_unlock_close);
                if (imageView != null) {
                    i = R.id.bulk_unlock_list_state;
                    StatusLayout statusLayout = (StatusLayout) ViewBindings.findChildViewById(view, R.id.bulk_unlock_list_state);
                    if (statusLayout != null) {
                        i = R.id.bulk_unlock_list_view;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.bulk_unlock_list_view);
                        if (recyclerView != null) {
                            i = R.id.bulk_unlock_vip_view;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bulk_unlock_vip_view);
                            if (appCompatTextView2 != null) {
                                i = R.id.iv_wallet_help;
                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.iv_wallet_help);
                                if (appCompatTextView3 != null) {
                                    i = R.id.tv_coin_value;
                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_coin_value);
                                    if (appCompatTextView4 != null) {
                                        i = R.id.tv_gems_value;
                                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_gems_value);
                                        if (appCompatTextView5 != null) {
                                            i = R.id.tv_voucher_value;
                                            AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_voucher_value);
                                            if (appCompatTextView6 != null) {
                                                // The root is cast only after all ten children are
                                                // found, so a root of the wrong type surfaces as a
                                                // ClassCastException here and not earlier.
                                                return new BulkUnlockBinding((ConstraintLayout) view, appCompatTextView, imageView, statusLayout, recyclerView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. getResourceName turns the numeric ID into its
        // full resource name, so the message is "Missing required view with ID: " followed by the
        // name of the first absent view in lookup order. Later IDs are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Returns the same ConstraintLayout that was passed as the first constructor argument.
        return this.rootView;
    }
}
