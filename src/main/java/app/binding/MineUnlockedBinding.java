/*
 * Binds a ConstraintLayout root that must contain the iv_mine_unlocked image. bind checks that the
 * image exists and then stores the root as both rootView and container, keeping no field for the
 * image itself.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class MineUnlockedBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final ConstraintLayout rootView;

    public MineUnlockedBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @NonNull
    public static MineUnlockedBinding bind(@NonNull View view) {
        int id2 = R.id.iv_mine_unlocked;
        // The image is only tested for presence; id2 never changes, so if the image is missing the
        // throw reports iv_mine_unlocked.
        if (((AppCompatImageView) ViewBindings.findChildViewById(view, id2)) != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            return new MineUnlockedBinding(constraintLayout, constraintLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id2)));
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
