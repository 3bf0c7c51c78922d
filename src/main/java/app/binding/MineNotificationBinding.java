/*
 * Binds a notification row rooted in a ConstraintLayout that must hold an image with the id
 * iv_mine_notification and a message text. bind returns a binding only when both are found, and
 * otherwise throws naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class MineNotificationBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView messageText;
    /**
     * Same object as rootView; bind passes the root in both positions.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The argument order is root, rootLayout, then the message text, which differs from the order
     * the fields are declared in.
     */
    public MineNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootLayout, @NonNull TextView messageText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MineNotificationBinding bind(@NonNull View view) {
        // id holds the view looked up last, named in the error if it is missing
        int id = R.id.iv_mine_notification;
        // The image is required, but its reference is not kept in any field.
        if (((ImageView) ViewBindings.findChildViewById(view, R.id.iv_mine_notification)) != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            id = R.id.message_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.message_text);
            if (textView != null) {
                return new MineNotificationBinding(constraintLayout, constraintLayout, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
