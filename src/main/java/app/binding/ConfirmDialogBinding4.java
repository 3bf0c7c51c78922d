/*
 * Binds a confirm dialog layout with a ConstraintLayout root and gives typed access to its cancel
 * and confirm MaterialButtons and its description TextView. bind checks btn_cancel, btn_confirm,
 * des and title in that order. The title must be present but is not stored. On success bind
 * returns a binding that holds the root and three views; otherwise the first absent id stops the
 * checks and goes into the exception message.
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


public final class ConfirmDialogBinding4 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView description;

  public ConfirmDialogBinding4(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.description = description;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDialogBinding4 bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // Control reaches the code after this block only when a break fired, so id is the value
    // assigned just before the failing lookup. For example, when btn_cancel exists but btn_confirm
    // does not, the message names btn_confirm and the des and title lookups never run.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, R.id.btn_cancel);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, R.id.btn_confirm);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.des;
      TextView description = ViewBindings.findChildViewById(rootView, R.id.des);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      if (title == null) {
        break missingId;
      }

      return new ConfirmDialogBinding4((ConstraintLayout) rootView, cancelButton, confirmButton,
          description);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
