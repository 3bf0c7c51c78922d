package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import net.lorrefen.foxnovel.R;

import util.ViewBindings;
import v1.ViewBinding;

/**
 * Holds the dialog root, both buttons and the description. The title view is required by bind but
 * has no field.
 */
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
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton cancelButton = ViewBindings.findChildView(R.id.btn_cancel, rootView);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton confirmButton = ViewBindings.findChildView(R.id.btn_confirm, rootView);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.des;
      TextView description = ViewBindings.findChildView(R.id.des, rootView);
      if (description == null) {
        break missingId;
      }

      // This id is taken from com.appsflyer.R rather than the app's R. The check passes only if
      // that value matches the id in the inflated layout.
      id = com.appsflyer.R.id.title;
      TextView title = ViewBindings.findChildView(com.appsflyer.R.id.title, rootView);
      if (title == null) {
        break missingId;
      }

      // The cast happens after every lookup succeeds. Any other root type throws
      // ClassCastException.
      return new ConfirmDialogBinding4((ConstraintLayout) rootView, cancelButton, confirmButton,
          description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
