/*
 * Binds a card layout rooted at a CardView, with a cover image, a title, a description and two
 * text actions. bind looks up five child ids in order and throws naming the first one missing. It
 * then casts the root and builds the binding. The ids dialog_action_cancel and dialog_action_check
 * are shared with UserActionDialogBinding, which casts its cancel view to a different type.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class UserActionCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView actionCancel;

  @NonNull
  public final TextView actionCheck;

  @NonNull
  public final AppCompatImageView userActionCover;

  @NonNull
  public final TextView userActionDesc;

  @NonNull
  public final TextView userActionTitle;

  /**
   * Stores the views as given. Only bind checks that each one exists and has the declared type.
   */
  public UserActionCardBinding(@NonNull CardView rootView, @NonNull TextView actionCancel,
      @NonNull TextView actionCheck, @NonNull AppCompatImageView userActionCover,
      @NonNull TextView userActionDesc, @NonNull TextView userActionTitle) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.actionCheck = actionCheck;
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
  public static UserActionCardBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.dialog_action_cancel;
      // Cast to TextView here, while UserActionDialogBinding reads the same id as an
      // AppCompatImageView. Each layout must hold the matching type under this id.
      TextView actionCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      id = R.id.dialog_action_check;
      TextView actionCheck = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionCheck == null) {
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

      // The CardView root cast happens only after all five lookups succeed.
      return new UserActionCardBinding((CardView) rootView, actionCancel, actionCheck,
          userActionCover, userActionDesc, userActionTitle);
    }
    // Reached only through a break. getResourceName turns the int id into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
