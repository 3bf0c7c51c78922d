/*
 * Binds a share dialog whose root is a LinearLayoutCompat. bind requires three buttons and a title
 * to be present, stores the buttons in final fields, and throws with the first missing id's name
 * if any lookup fails.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lorrefen.foxnovel.R;

public final class ShareDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton facebookButton;

  @NonNull
  public final MaterialButton otherButton;

  @NonNull
  public final MaterialButton cancelButton;

  public ShareDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton facebookButton, @NonNull MaterialButton otherButton,
      @NonNull MaterialButton cancelButton) {
    this.rootView = rootView;
    this.facebookButton = facebookButton;
    this.otherButton = otherButton;
    this.cancelButton = cancelButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * btn_fb is stored as facebookButton and btn_others as otherButton. The title must exist for
   * bind to succeed but is not kept. All three buttons are MaterialButtons, so the argument order
   * in the return decides which field gets which view.
   */
  @NonNull
  public static ShareDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_fb;
      MaterialButton btnFb = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnFb == null) {
        break missingId;
      }

      id = R.id.btn_others;
      MaterialButton btnOthers = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnOthers == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ShareDialogBinding((LinearLayoutCompat) rootView, btnFb, btnOthers,
          cancelButton);
    }
    // id is still the id whose lookup failed, and getResourceName gives its package:type/entry
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
