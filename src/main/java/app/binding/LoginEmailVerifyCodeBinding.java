/*
 * Binds the email verification code screen, rooted at a CoordinatorLayout: a resend text, a
 * sign-in container, a SquarePinField for code entry, a progress bar, the toolbar and an error
 * tips text. bind checks nine ids in order and throws on the first one missing. The last two,
 * verify_code_des and verify_code_title, must exist but are not passed to the constructor. As in
 * the email entry binding, container and rootView hold the same root object.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.app.settings.email.view.SquarePinField;


public final class LoginEmailVerifyCodeBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final AppCompatTextView btnResend;

  public final ConstraintLayout btnSignIn;

  /**
   * Typed as SquarePinField, so the layout element with id edit_email_code must be that class or a
   * subclass, or the cast in bind fails.
   */
  public final SquarePinField editEmailCode;

  public final ProgressBar loginLoadingProgress;

  public final CoordinatorLayout container;

  public final Toolbar toolbar;

  public final AppCompatTextView tvCodeErrorTips;

  public LoginEmailVerifyCodeBinding(CoordinatorLayout rootView,
      AppCompatTextView btnResend, ConstraintLayout btnSignIn,
      SquarePinField editEmailCode, ProgressBar loginLoadingProgress,
      CoordinatorLayout container, Toolbar toolbar,
      AppCompatTextView tvCodeErrorTips) {
    this.rootView = rootView;
    this.btnResend = btnResend;
    this.btnSignIn = btnSignIn;
    this.editEmailCode = editEmailCode;
    this.loginLoadingProgress = loginLoadingProgress;
    this.container = container;
    this.toolbar = toolbar;
    this.tvCodeErrorTips = tvCodeErrorTips;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginEmailVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_resend;
      AppCompatTextView btnResend = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      ConstraintLayout btnSignIn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.edit_email_code;
      SquarePinField editEmailCode = (SquarePinField) ViewBindings.findChildViewById(rootView, id);
      if (editEmailCode == null) {
        break missingId;
      }

      id = R.id.login_loading_progress;
      ProgressBar loginLoadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingProgress == null) {
        break missingId;
      }

      // Reuses the root instead of doing a lookup, so container cannot be missing; only a root of
      // another type fails here, with ClassCastException.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_code_error_tips;
      AppCompatTextView tvCodeErrorTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCodeErrorTips == null) {
        break missingId;
      }

      id = R.id.verify_code_des;
      // verify_code_des and verify_code_title are checked last, so a layout lacking either is
      // rejected even after every view the binding keeps has been found.
      TextView verifyCodeDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeDes == null) {
        break missingId;
      }

      id = R.id.verify_code_title;
      TextView verifyCodeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeTitle == null) {
        break missingId;
      }

      return new LoginEmailVerifyCodeBinding((CoordinatorLayout) rootView, btnResend, btnSignIn,
          editEmailCode, loginLoadingProgress, container, toolbar, tvCodeErrorTips);
    }
    // Each failed check leaves id at the value set just before it, so the message names the first
    // absent view in lookup order. For example, a layout missing both btn_sign_in and
    // tv_code_error_tips reports only btn_sign_in.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
