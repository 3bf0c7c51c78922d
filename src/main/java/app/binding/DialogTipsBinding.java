/*
 * Wraps an inflated tips dialog layout so callers reach its cancel button, continue button and
 * message text through final fields. The root is a ConstraintLayout. The static bind method looks
 * up each child by id in a fixed order and requires a title view that it does not store. It either
 * builds the binding or throws, naming the first id it could not find.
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

public final class DialogTipsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton btnCancel;

  public final MaterialButton btnContinue;

  public final TextView dialogMessage;

  public DialogTipsBinding(ConstraintLayout rootView, MaterialButton btnCancel,
      MaterialButton btnContinue, TextView dialogMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.dialogMessage = dialogMessage;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipsBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return. id still holds the
    // id just tried, so the throw below names exactly the missing view.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      MaterialButton btnContinue = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      // The root is cast here, before the title check. So a root that is not a ConstraintLayout
      // raises ClassCastException even when the title is also missing.
      ConstraintLayout dialogRoot = (ConstraintLayout) rootView;

      // The title must be present but is not kept.
      id = R.id.title_tips;
      TextView titleTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTips == null) {
        break missingId;
      }

      return new DialogTipsBinding(dialogRoot, btnCancel, btnContinue,
          dialogMessage);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message reads
    // like "...:id/title_tips" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
