/*
 * Binds a store section title made of a left line, a right line and a title TextView inside a
 * ConstraintLayout root. bind looks up the three views in that order and returns the binding only
 * when all of them exist; otherwise it throws with the missing view's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class StoreTitleBinding implements ViewBinding {
    @NonNull
    public final View leftLine;

    @NonNull
    public final View rightLine;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView storeItemTitleName;

    public StoreTitleBinding(@NonNull ConstraintLayout rootView, @NonNull View leftLine, @NonNull View rightLine, @NonNull TextView storeItemTitleName) {
        this.rootView = rootView;
        this.leftLine = leftLine;
        this.rightLine = rightLine;
        this.storeItemTitleName = storeItemTitleName;
    }

    @NonNull
    public static StoreTitleBinding bind(@NonNull View root) {
        int id2 = R.id.left_line;
        // The lines are fetched as plain View with no cast, so any view class at those IDs is
        // accepted; only the title must be a TextView.
        View left = ViewBindings.findChildViewById(root, id2);
        if (left != null) {
            id2 = R.id.right_line;
            View right = ViewBindings.findChildViewById(root, id2);
            if (right != null) {
                id2 = R.id.store_item_title_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(root, id2);
                if (textView != null) {
                    // root is cast only here, after every lookup, so a wrong root type surfaces as
                    // a ClassCastException only when all three child views are found.
                    return new StoreTitleBinding((ConstraintLayout) root, left, right, textView);
                }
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
