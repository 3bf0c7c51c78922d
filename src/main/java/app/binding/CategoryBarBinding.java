/*
 * Binds a horizontal category bar whose root is itself the HorizontalScrollView. bind requires
 * only the home category container below the root. The constructor then stores the container and
 * the scroll view twice each, once under the primary names and once under the alias fields, so
 * both sets of names point at the same two views.
 */
package app.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class CategoryBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout categoryContainer;

    @NonNull
    public final HorizontalScrollView rootView;

    @NonNull
    public final HorizontalScrollView categoryScrollView;

    public CategoryBarBinding(@NonNull HorizontalScrollView rootView, @NonNull LinearLayout categoryContainer, @NonNull HorizontalScrollView categoryScrollView) {
        this.rootView = rootView;
        this.categoryContainer = categoryContainer;
        this.categoryScrollView = categoryScrollView;
        // The alias fields are final and are filled only here, from the same arguments, so they
        // cannot drift from categoryContainer and categoryScrollView.
        this.homeCategoryContainer = categoryContainer;
        this.categoryScroll = categoryScrollView;
    }

    /** R.id.home_category_container under its id's name. */
    public final LinearLayout homeCategoryContainer;

    /** The bar's scroll view (the root) under the name the items use. */
    public final HorizontalScrollView categoryScroll;

    @NonNull
    public static CategoryBarBinding bind(@NonNull View root) {
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.home_category_container);
        if (linearLayout != null) {
            // The root view is also the bound scroll view.
            HorizontalScrollView horizontalScrollView = (HorizontalScrollView) root;
            return new CategoryBarBinding(horizontalScrollView, linearLayout, horizontalScrollView);
        }
        // Reached only when the container lookup returned null; getResourceName turns the ID into
        // the full name home_category_container for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.home_category_container)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
