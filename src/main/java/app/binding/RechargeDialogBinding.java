/*
 * Binds a recharge dialog whose root is a ConstraintLayout and which holds two nested event cards.
 * bind checks a hint group, coupon, description, positive action, title and four guidelines. It
 * then finds the two included card roots and binds each through EventItemBinding.bind, which
 * checks each card's cover, description and name as well. Only the coupon, description, positive
 * view and the two card bindings are kept. A missing view is reported by its id, and the first one
 * in lookup order is named.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

/**
 * A view binding class for the recharge dialog view.
 */
public final class RechargeDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView couponView;

    public final TextView descView;

    /**
     * Typed as plain View, so any widget under dialog_recharge_positive is accepted without a
     * cast.
     */
    public final View positiveView;

    /**
     * Binding of the card under R.id.include1. Its rootView is the included view itself, which
     * must be a CardView.
     */
    public final EventItemBinding firstItem;

    public final EventItemBinding secondItem;

    public RechargeDialogBinding(final ConstraintLayout rootView,
            final TextView couponView, final TextView descView,
            final View positiveView, final EventItemBinding firstItem,
            final EventItemBinding secondItem) {
        this.rootView = rootView;

        this.couponView = couponView;
        this.descView = descView;
        this.positiveView = positiveView;
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RechargeDialogBinding bind(@NonNull final View root) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The hint group, title and guidelines are required but not stored; they only make
            // bind fail when absent.
            id = R.id.dialog_hint_group;
            ConstraintLayout dialogHintGroup = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (dialogHintGroup == null) {
                break missingId;
            }

            id = R.id.dialog_recharge_coupon;
            TextView couponView = (TextView) ViewBindings.findChildViewById(root, id);
            if (couponView == null) {
                break missingId;
            }

            id = R.id.dialog_recharge_desc;
            TextView descView = (TextView) ViewBindings.findChildViewById(root, id);
            if (descView == null) {
                break missingId;
            }

            id = R.id.dialog_recharge_positive;
            View positiveView = ViewBindings.findChildViewById(root, id);
            if (positiveView == null) {
                break missingId;
            }

            id = R.id.dialog_recharge_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }

            // Guidelines 1 to 4 are checked in order, so when several are missing the lowest
            // number is reported.
            id = R.id.guide1;
            Guideline guide1 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guide1 == null) {
                break missingId;
            }

            id = R.id.guide2;
            Guideline guide2 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guide2 == null) {
                break missingId;
            }

            id = R.id.guide3;
            Guideline guide3 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guide3 == null) {
                break missingId;
            }

            id = R.id.guide4;
            Guideline guide4 = (Guideline) ViewBindings.findChildViewById(root, id);
            if (guide4 == null) {
                break missingId;
            }

            id = R.id.include1;
            View include1 = ViewBindings.findChildViewById(root, id);
            if (include1 == null) {
                break missingId;
            }
            // A missing view inside the first card does not break to the label.
            // EventItemBinding.bind throws its own NullPointerException naming the inner id, such
            // as item_event_cover, before include2 is checked.
            EventItemBinding firstItem = EventItemBinding.bind(include1);

            id = R.id.include2;
            View include2 = ViewBindings.findChildViewById(root, id);
            if (include2 == null) {
                break missingId;
            }
            // The second card is bound only after the first succeeded, so when both cards have a
            // missing view, only the first card's is reported.
            EventItemBinding secondItem = EventItemBinding.bind(include2);

            return new RechargeDialogBinding((ConstraintLayout) root, couponView, descView,
                    positiveView, firstItem, secondItem);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
