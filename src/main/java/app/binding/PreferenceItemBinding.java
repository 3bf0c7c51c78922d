/*
 * Exposes the preference text of a small ConstraintLayout item; bind also requires a tv_title text
 * view but does not keep it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;



public final class PreferenceItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView preferenceText;

    public PreferenceItemBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView) {
        this.rootView = constraintLayout;
        this.preferenceText = appCompatTextView;
    }

    @NonNull
    public static PreferenceItemBinding bind(@NonNull View view) {
        int i = R.id.tv_preference;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_preference);
        if (appCompatTextView != null) {
            // tv_title is checked before i moves to it; i is updated only when this check fails,
            // so the message names tv_title rather than tv_preference.
            if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_title)) != null) {
                return new PreferenceItemBinding((ConstraintLayout) view, appCompatTextView);
            }
            i = R.id.tv_title;
        }
        // Throws with the resource name of tv_preference if that view is missing, otherwise with
        // the name of tv_title.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
