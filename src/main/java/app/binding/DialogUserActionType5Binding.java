/*
 * Binds a user-action dialog layout whose root is a FrameLayout, exposing its cancel and check
 * buttons, cover image, description and title as final fields. bind looks up each child by id in a
 * fixed order and stops at the first one that is absent. In that case it throws a
 * NullPointerException carrying that id's resource name; otherwise it builds the binding. The root
 * serves as the dialog frame as well, so rootView and dialogFrame refer to one object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lorrefen.foxnovel.R;

public final class DialogUserActionType5Binding implements ViewBinding {
  public final FrameLayout rootView;

  public final MaterialButton btnCancel;

  public final MaterialButton btnCheck;

  public final FrameLayout dialogFrame;

  public final AppCompatImageView userActionCover;

  public final TextView userActionDesc;

  public final TextView userActionTitle;

  public DialogUserActionType5Binding(FrameLayout rootView, MaterialButton btnCancel,
      MaterialButton btnCheck, FrameLayout dialogFrame,
      AppCompatImageView userActionCover, TextView userActionDesc,
      TextView userActionTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCheck = btnCheck;
    this.dialogFrame = dialogFrame;
    this.userActionCover = userActionCover;
    this.userActionDesc = userActionDesc;
    this.userActionTitle = userActionTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserActionType5Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field names do not follow the ids: btnCancel comes from dialog_action_cancel and
      // btnCheck from dialog_action_check. Renaming an id in the layout means changing the R.id
      // reference here, not the field.
      id = R.id.dialog_action_cancel;
      MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_action_check;
      MaterialButton btnCheck = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCheck == null) {
        break missingId;
      }

      // The frame is the root itself, not a searched child. The cast runs after both buttons are
      // found, so a root of another type fails here with ClassCastException rather than with the
      // missing-view message.
      FrameLayout dialogFrame = (FrameLayout) rootView;

      id = R.id.user_action_cover;
      AppCompatImageView userActionCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (userActionCover == null) {
        break missingId;
      }

      id = R.id.user_action_desc;
      TextView userActionDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userActionDesc == null) {
        break missingId;
      }

      id = R.id.user_action_title;
      TextView userActionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userActionTitle == null) {
        break missingId;
      }

      // The root is cast a second time; the result is the same object already held in dialogFrame.
      return new DialogUserActionType5Binding((FrameLayout) rootView, btnCancel, btnCheck, dialogFrame,
          userActionCover, userActionDesc, userActionTitle);
    }
    // Example: if user_action_desc is absent, the buttons and cover have been found, id equals
    // R.id.user_action_desc, and the message ends with "id/user_action_desc". user_action_title is
    // then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
