/*
 * Binds a dialog layout under a ConstraintLayout root with an image cancel button, a text check
 * action, a cover image, a title and a description. bind looks up the five ids in order, casts
 * each, and throws with the resource name of the first id it cannot find. It uses the same ids as
 * UserActionCardBinding but expects an image rather than text for dialog_action_cancel.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class UserActionDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * An image view, unlike the text actionCancel that UserActionCardBinding binds from the same id.
   */
  @NonNull
  public final AppCompatImageView dialogActionCancel;

  @NonNull
  public final TextView dialogActionCheck;

  @NonNull
  public final AppCompatImageView userActionCover;

  @NonNull
  public final TextView userActionDesc;

  @NonNull
  public final TextView userActionTitle;

  public UserActionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dialogActionCancel, @NonNull TextView dialogActionCheck,
      @NonNull AppCompatImageView userActionCover, @NonNull TextView userActionDesc,
      @NonNull TextView userActionTitle) {
    this.rootView = rootView;
    this.dialogActionCancel = dialogActionCancel;
    this.dialogActionCheck = dialogActionCheck;
    this.userActionCover = userActionCover;
    this.userActionDesc = userActionDesc;
    this.userActionTitle = userActionTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the error after the labeled block names the first view not
    // found.
    int id;
    missingId: {
      id = R.id.dialog_action_cancel;
      // If the view at this id is a TextView, as in the card layout, this cast throws
      // ClassCastException instead of the missing-id error.
      AppCompatImageView dialogActionCancel = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dialogActionCancel == null) {
        break missingId;
      }

      id = R.id.dialog_action_check;
      TextView dialogActionCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogActionCheck == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout, or this cast throws after all five lookups have
      // passed.
      return new UserActionDialogBinding((ConstraintLayout) rootView, dialogActionCancel,
          dialogActionCheck, userActionCover, userActionDesc, userActionTitle);
    }
    // Reached only after a break. getResourceName looks the id up in the root's resources to build
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
