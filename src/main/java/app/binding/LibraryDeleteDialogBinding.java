/*
 * Binds a delete dialog layout with cancel and delete buttons and a hint text, rooted in a
 * ConstraintLayout. It looks up the same dialog_library ids as DialogLibraryBinding but never the
 * check box ids, so it accepts a layout without them. bind checks four ids in order and throws,
 * naming the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lorrefen.foxnovel.R;

public final class LibraryDeleteDialogBinding implements ViewBinding {
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final MaterialButton deleteButton;
    @NonNull
    public final TextView deleteHint;
    @NonNull
    public final ConstraintLayout rootView;

    public LibraryDeleteDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton cancelButton, @NonNull MaterialButton deleteButton, @NonNull TextView deleteHint) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.deleteHint = deleteHint;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LibraryDeleteDialogBinding bind(@NonNull View view) {
        // id holds the view looked up last, named in the error if it is missing
        int id = R.id.dialog_library_cancel;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.dialog_library_cancel);
        if (materialButton != null) {
            id = R.id.dialog_library_delete;
            MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.dialog_library_delete);
            if (materialButton2 != null) {
                id = R.id.dialog_library_delete_hint;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_library_delete_hint);
                if (textView != null) {
                    // The root is cast only once the three stored children have been found.
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    id = R.id.title_tips;
                    // title_tips is required but not stored in any field.
                    if (((TextView) ViewBindings.findChildViewById(view, R.id.title_tips)) != null) {
                        return new LibraryDeleteDialogBinding(constraintLayout, materialButton, materialButton2, textView);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; the message names the id it
        // stopped at.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
