/*
 * Binds a ConstraintLayout bar and exposes only its close image. bind still requires a tv_title
 * text view to exist, and it throws a NullPointerException naming whichever of the two ids it
 * fails to find first.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.foxnovel.R;


public final class TitleBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView tvTitleClose;

    public TitleBarBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView tvTitleClose) {
        this.rootView = rootView;
        this.tvTitleClose = tvTitleClose;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding bind(@NonNull View rootView) {
        // Keeps the id being checked, so the error after the block names the absent view.
        int id;
        missingId: {
            // Checked first, so the message names tv_title if both views are absent. The text view
            // is dropped after the check and has no field.
            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_close;
            AppCompatImageView tvTitleClose = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleClose == null) {
                break missingId;
            }

            // Casting assumes a ConstraintLayout root, and only the close image is passed on.
            return new TitleBarBinding((ConstraintLayout) rootView, tvTitleClose);
        }
        // For example, a layout lacking only tv_title_close gives a message ending in
        // id/tv_title_close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
