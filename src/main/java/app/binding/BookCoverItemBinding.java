/*
 * Binds a cover-item layout to typed fields. The static bind looks up the cover image and the
 * title frame below a ConstraintLayout root and returns a binding that holds them; if a view is
 * missing, it throws and names the first missing ID. getRoot returns the same root that was passed
 * to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class BookCoverItemBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView cover;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout titleLayout;

    public BookCoverItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView cover, @NonNull FrameLayout titleLayout) {
        this.rootView = rootView;
        this.cover = cover;
        this.titleLayout = titleLayout;
    }

    @NonNull
    public static BookCoverItemBinding bind(@NonNull View root) {
        // id2 holds the ID of the view being checked at each step, so the final throw reports
        // exactly which view was missing.
        int id2 = R.id.imv_cover;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(root, id2);
        if (appCompatImageView != null) {
            // The more text view must exist but is not kept; if it is absent, id2 is switched to
            // its ID before control falls through to the throw.
            if (((AppCompatTextView) ViewBindings.findChildViewById(root, R.id.more)) != null) {
                id2 = R.id.title_layout;
                FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, id2);
                if (frameLayout != null) {
                    // A root that is not a ConstraintLayout fails this cast with a
                    // ClassCastException rather than the NullPointerException below.
                    return new BookCoverItemBinding((ConstraintLayout) root, appCompatImageView, frameLayout);
                }
            } else {
                id2 = R.id.more;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id2)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
