/*
 * Binds a layout whose root is a ConstraintLayout and that must contain a TextSwitcher with ID
 * discount_explain_switcher. bind checks that the switcher exists but keeps only the root.
 */
package app.binding;

import android.view.View;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;



public final class DiscountExplainBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public DiscountExplainBinding(ConstraintLayout constraintLayout) {
        this.rootView = constraintLayout;
    }

    @NonNull
    public static DiscountExplainBinding bind(@NonNull View view) {
        // An absent switcher leads to the NullPointerException below; a present view of another
        // class makes this cast throw ClassCastException.
        if (((TextSwitcher) ViewBindings.findChildViewById(view, R.id.discount_explain_switcher)) != null) {
            return new DiscountExplainBinding((ConstraintLayout) view);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.discount_explain_switcher)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
