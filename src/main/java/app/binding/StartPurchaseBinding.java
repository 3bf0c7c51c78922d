/*
 * Binds a layout whose root is a ConstraintLayout and which has one required purchase text view
 * under R.id.start_purchase; if that view is absent, bind throws a NullPointerException naming its
 * id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

/**
 * A view binding class for the start purchase view.
 */
public final class StartPurchaseBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Held as an AppCompatTextView; bind casts the lookup result, so a view of another class under
     * start_purchase throws ClassCastException.
     */
    public final AppCompatTextView purchaseButton;

    public StartPurchaseBinding(final ConstraintLayout rootView,
            final AppCompatTextView purchaseButton) {
        this.rootView = rootView;

        this.purchaseButton = purchaseButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static StartPurchaseBinding bind(@NonNull final View root) {
        // A missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            id = R.id.start_purchase;
            AppCompatTextView btnStartPurchase = (AppCompatTextView) ViewBindings.findChildViewById(root, id);
            if (btnStartPurchase == null) {
                break missingId;
            }

            // The root is cast only after the child was found, so a wrong root type shows up as a
            // ClassCastException rather than a missing-view error.
            return new StartPurchaseBinding((ConstraintLayout) root, btnStartPurchase);
        }
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
