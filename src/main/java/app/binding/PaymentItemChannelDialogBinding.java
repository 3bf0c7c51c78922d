/*
 * Binds a payment channel row whose root is a ConstraintLayout. bind casts the root, then finds
 * the channel icon, selection mark, extra-discount text and channel name, throwing a
 * NullPointerException naming the first missing id. The root is stored twice, as rootView and as
 * layout, so both fields refer to one view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

/**
 * A view binding class for the channel item view.
 */
public final class PaymentItemChannelDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * The same object as rootView when built by bind, although the constructor itself accepts two
     * different views.
     */
    public final ConstraintLayout layout;

    public final AppCompatImageView iconView;

    public final AppCompatImageView selectedView;

    public final AppCompatTextView discountView;

    public final AppCompatTextView nameView;

    public PaymentItemChannelDialogBinding(final ConstraintLayout rootView,
            final ConstraintLayout layout, final AppCompatImageView iconView,
            final AppCompatImageView selectedView,
            final AppCompatTextView discountView,
            final AppCompatTextView nameView) {
        this.rootView = rootView;

        this.layout = layout;
        this.iconView = iconView;
        this.selectedView = selectedView;
        this.discountView = discountView;
        this.nameView = nameView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static PaymentItemChannelDialogBinding bind(@NonNull final View root) {
        // Each missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root of another type throws ClassCastException
            // even when every child exists.
            final ConstraintLayout layout = (ConstraintLayout) root;
            id = R.id.iv_channel_icon;
            AppCompatImageView iconView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (iconView == null) {
                break missingId;
            }

            // The selection mark is required like the other views, so a row layout without it
            // cannot be bound.
            id = R.id.iv_selected;
            AppCompatImageView selectedView = (AppCompatImageView) ViewBindings.findChildViewById(root, id);
            if (selectedView == null) {
                break missingId;
            }

            id = R.id.tv_channel_extra_discount;
            AppCompatTextView discountView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (discountView == null) {
                break missingId;
            }

            id = R.id.tv_channel_name;
            AppCompatTextView nameView = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (nameView == null) {
                break missingId;
            }

            // Passing layout twice fills both rootView and layout from the one cast root.
            return new PaymentItemChannelDialogBinding(layout, layout, iconView, selectedView, discountView,
                    nameView);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
