/*
 * Binds a title layout rooted at a ConstraintLayout and exposes its one text view; bind throws,
 * naming tv_title's resource, when that view is not found under the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class TitleBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final AppCompatTextView title;

    public TitleBinding(ConstraintLayout rootView, AppCompatTextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBinding bind(@NonNull View rootView) {
        int id;
        // Left with id set to the required view that is missing.
        missingId: {
            id = R.id.tv_title;
            // The search covers only the root's descendants, so a root that is itself tv_title
            // does not count.
            AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new TitleBinding((ConstraintLayout) rootView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
