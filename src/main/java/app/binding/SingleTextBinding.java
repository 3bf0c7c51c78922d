/*
 * Wraps a layout that is a single TextView with no children, so bind just casts the given view and
 * getRoot returns it.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {

    @NonNull
    public final TextView rootView;

    public SingleTextBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View view) {
        if (view != null) {
            TextView textView = (TextView) view;
            return new SingleTextBinding(textView);
        }
        // Thrown only for a null view, with the literal message rootView; a root that is not a
        // TextView fails at the cast instead.
        throw new NullPointerException("rootView");
    }
}
