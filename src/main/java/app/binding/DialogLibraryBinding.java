/*
 * Binds the views of a dialog layout with cancel and delete buttons, a delete hint and a check box
 * inside a group, returning a binding whose fields are all non-null. There is no inflate helper
 * here, so callers inflate the layout themselves and hand the root to bind. bind checks each
 * required child in turn and throws, naming the first one missing. The root must be a
 * ConstraintLayout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lorrefen.foxnovel.R;

public final class DialogLibraryBinding implements ViewBinding {
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final AppCompatCheckBox checkBox;
    @NonNull
    public final LinearLayoutCompat checkBoxGroup;
    @NonNull
    public final MaterialButton deleteButton;
    @NonNull
    public final TextView deleteHint;
    @NonNull
    public final ConstraintLayout rootView;

    public DialogLibraryBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton cancelButton, @NonNull AppCompatCheckBox checkBox, @NonNull LinearLayoutCompat checkBoxGroup, @NonNull MaterialButton deleteButton, @NonNull TextView deleteHint) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.checkBox = checkBox;
        this.checkBoxGroup = checkBoxGroup;
        this.deleteButton = deleteButton;
        this.deleteHint = deleteHint;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    /**
     * Lookups run in the order cancel, check box, check box group, delete, delete hint, title
     * tips; the id named on failure is the first absent one in that order.
     */
    @NonNull
    public static DialogLibraryBinding bind(@NonNull View view) {
        // id holds the view looked up last, named in the error if it is missing
        int id = R.id.dialog_library_cancel;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.dialog_library_cancel);
        if (materialButton != null) {
            id = R.id.dialog_library_check_box;
            AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.dialog_library_check_box);
            if (appCompatCheckBox != null) {
                id = R.id.dialog_library_check_box_group;
                LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.dialog_library_check_box_group);
                if (linearLayoutCompat != null) {
                    id = R.id.dialog_library_delete;
                    MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(view, R.id.dialog_library_delete);
                    if (materialButton2 != null) {
                        id = R.id.dialog_library_delete_hint;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.dialog_library_delete_hint);
                        if (textView != null) {
                            // The root is cast only after the first five children are found, so a
                            // root of the wrong type still reports a missing child first when one
                            // is absent.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            id = R.id.title_tips;
                            // title_tips must be present, but no field keeps it.
                            if (((TextView) ViewBindings.findChildViewById(view, R.id.title_tips)) != null) {
                                return new DialogLibraryBinding(constraintLayout, materialButton, appCompatCheckBox, linearLayoutCompat, materialButton2, textView);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of the
        // last id assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
