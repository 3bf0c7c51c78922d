/*
 * Wraps a layout whose root is itself the only view, an AppCompatTextView, so bind does no id
 * lookup and exposes that same view through both fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;


public final class SimpleTextBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootText;

    // This View is the root of layout, so this is same with #rootText.
    @NonNull
    public final AppCompatTextView text;

    public SimpleTextBinding(@NonNull AppCompatTextView rootText,
            @NonNull AppCompatTextView text) {
        this.rootText = rootText;
        this.text = text;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootText;
    }

    @NonNull
    public static SimpleTextBinding bind(@NonNull View rootView) {
        // An explicit check despite @NonNull, so a null root fails right here with the message
        // rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both arguments are the same cast object, and a root that is not an AppCompatTextView
        // throws ClassCastException.
        return new SimpleTextBinding((AppCompatTextView) rootView, (AppCompatTextView) rootView);
    }
}
