/*
 * Binds a notice dialog layout rooted at a ConstraintLayout. bind checks six child views by ID in
 * order and throws with the resource name of the first one that is absent. On success it keeps
 * only the check box and the left and right buttons as public final fields, alongside the root
 * returned by getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class NoticeDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final CheckBox noticeCheckBox;

    public final TextView leftButton;

    public final TextView rightButton;

    /**
     * Stores the three kept views and the root as given, with no null checks.
     */
    public NoticeDialogBinding(ConstraintLayout rootView, CheckBox noticeCheckBox,
            TextView leftButton, TextView rightButton) {
        this.rootView = rootView;
        this.noticeCheckBox = noticeCheckBox;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static NoticeDialogBinding bind(@NonNull View rootView) {
        int id;
        // Left with id set to the first required view that is missing.
        missingId: {
            // The check box is looked up first, so it is the one reported when the layout has none
            // of these views.
            id = R.id.notice_check;
            CheckBox noticeCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (noticeCheckBox == null) {
                break missingId;
            }

            // Content, background image and title must all exist for bind to succeed, but none of
            // them is passed to the constructor.
            id = R.id.notice_content;
            TextView noticeContent = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noticeContent == null) {
                break missingId;
            }

            id = R.id.notice_tips_bg;
            // The cast throws ClassCastException if the view with this ID is not an ImageView.
            ImageView noticeDialog = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (noticeDialog == null) {
                break missingId;
            }

            id = R.id.notice_tips_left_btn;
            TextView leftButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }

            id = R.id.notice_tips_right_btn;
            TextView rightButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.notice_title;
            TextView noticeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noticeTitle == null) {
                break missingId;
            }

            // The root is cast only after all six lookups pass; a root of another type throws
            // ClassCastException here.
            return new NoticeDialogBinding((ConstraintLayout) rootView, noticeCheckBox, leftButton,
                    rightButton);
        }
        // This line is reached only through a break, with id left on the missing view, whose
        // package:type/entry name becomes the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
