/*
 * Binds the login screen's views under a ConstraintLayout root. bind finds five children by ID, in
 * order, and throws with the resource name of the first that is absent. All five are kept, and the
 * root cast happens only in the final constructor call.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.framework.common.ui.reader_group.widgets.TailorView;

import net.lorrefen.foxnovel.R;


public final class LoginBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so the background can be any view type without a cast failing in bind.
   */
  public final View loginBackground;

  public final TextView loginButton;

  public final TextView facebookButton;

  /**
   * Cast to TailorView in bind, so the login_mark_bg element must be that type or binding throws
   * ClassCastException.
   */
  public final TailorView markBackground;

  public final TextView titleText;

  public LoginBinding(ConstraintLayout rootView, View loginBackground,
      TextView loginButton, TextView facebookButton,
      TailorView markBackground, TextView titleText) {
    this.rootView = rootView;
    this.loginBackground = loginBackground;
    this.loginButton = loginButton;
    this.facebookButton = facebookButton;
    this.markBackground = markBackground;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Every required child view is looked up; the first missing one is reported by resource name.
    int id;
    // Each break leaves id set to the lookup that returned null; if login_facebook_btn is missing,
    // the exception text carries that resource name rather than a later one.
    missingId: {
      id = R.id.login_bg;
      View loginBackground = ViewBindings.findChildViewById(rootView, id);
      if (loginBackground == null) {
        break missingId;
      }

      id = R.id.login_btn;
      TextView loginButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_facebook_btn;
      TextView facebookButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.login_mark_bg;
      TailorView markBackground = (TailorView) ViewBindings.findChildViewById(rootView, id);
      if (markBackground == null) {
        break missingId;
      }

      id = R.id.login_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LoginBinding((ConstraintLayout) rootView, loginBackground, loginButton,
          facebookButton, markBackground, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
