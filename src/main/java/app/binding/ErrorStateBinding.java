/*
 * Binds an error state view whose button is the only child kept. bind also requires an error title
 * text under the ConstraintLayout root, and throws a NullPointerException naming whichever of the
 * two ids is absent first.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class ErrorStateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView errorButton;

  public ErrorStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorButton) {
    this.rootView = rootView;
    this.errorButton = errorButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_btn;
      TextView errorButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      // Must be present for bind to succeed. The binding holds no field for it, so it is reached
      // through getRoot.
      id = R.id.error_title;
      TextView errorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      return new ErrorStateBinding((ConstraintLayout) rootView, errorButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
