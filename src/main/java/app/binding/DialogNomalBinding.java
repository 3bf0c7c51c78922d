/*
 * Binds a dialog layout to typed fields for its title, its content and its negative and positive
 * text views. bind casts the root to ConstraintLayout and then looks up the four text views in
 * order, throwing on the first missing one with its resource name. The root is stored twice, as
 * rootView and as container, so both fields refer to the same layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class DialogNomalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView negative;

    @NonNull
    public final TextView positive;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView title;

    public DialogNomalBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container, @NonNull TextView content, @NonNull TextView negative, @NonNull TextView positive, @NonNull TextView title) {
        this.rootView = rootView;
        this.container = container;
        this.content = content;
        this.negative = negative;
        this.positive = positive;
        this.title = title;
    }

    @NonNull
    public static DialogNomalBinding bind(@NonNull View root) {
        // The root view is also the bound container.
        ConstraintLayout constraintLayout = (ConstraintLayout) root;
        // The lookups run content, negative, positive, then title, and id2 follows each step so
        // the error names the view that failed; for example, a missing positive view leaves id2 at
        // R.id.positive.
        int id2 = R.id.content;
        TextView textView = (TextView) ViewBindings.findChildViewById(root, id2);
        if (textView != null) {
            id2 = net.lorrefen.foxnovel.R.id.negative;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(root, id2);
            if (textView2 != null) {
                id2 = net.lorrefen.foxnovel.R.id.positive;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(root, id2);
                if (textView3 != null) {
                    id2 = R.id.title;
                    TextView textView4 = (TextView) ViewBindings.findChildViewById(root, id2);
                    if (textView4 != null) {
                        // Reached only after all four lookups succeed; a root that is not a
                        // ConstraintLayout has already failed at the earlier cast with a
                        // ClassCastException.
                        return new DialogNomalBinding(constraintLayout, constraintLayout, textView, textView2, textView3, textView4);
                    }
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
