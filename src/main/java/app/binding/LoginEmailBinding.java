/*
 * Binds the email login screen, rooted at a CoordinatorLayout, and exposes the continue button
 * container, the email field with its clear icon and wrapper, a progress bar, the toolbar and a
 * tips text. bind walks nine ids in a fixed order and stops at the first missing one, throwing
 * with its resource name; only a complete lookup yields an instance. The container field and
 * rootView are set from the same root object, so either can be used wherever the CoordinatorLayout
 * is needed.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lorrefen.foxnovel.R;


public final class LoginEmailBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final ConstraintLayout btnContinue;

  public final ImageView clearText;

  public final AppCompatEditText editEmail;

  public final ConstraintLayout editEmailContainer;

  public final ProgressBar loginLoadingProgress;

  /**
   * Holds the same CoordinatorLayout as rootView; no separate child lookup fills it.
   */
  public final CoordinatorLayout container;

  public final Toolbar toolbar;

  public final AppCompatTextView tvEmailNotBindTips;

  public LoginEmailBinding(CoordinatorLayout rootView,
      ConstraintLayout btnContinue, ImageView clearText,
      AppCompatEditText editEmail, ConstraintLayout editEmailContainer,
      ProgressBar loginLoadingProgress, CoordinatorLayout container,
      Toolbar toolbar, AppCompatTextView tvEmailNotBindTips) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.clearText = clearText;
    this.editEmail = editEmail;
    this.editEmailContainer = editEmailContainer;
    this.loginLoadingProgress = loginLoadingProgress;
    this.container = container;
    this.toolbar = toolbar;
    this.tvEmailNotBindTips = tvEmailNotBindTips;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginEmailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      ConstraintLayout btnContinue = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.edit_email;
      AppCompatEditText editEmail = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_email_container;
      ConstraintLayout editEmailContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (editEmailContainer == null) {
        break missingId;
      }

      id = R.id.login_loading_progress;
      ProgressBar loginLoadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loginLoadingProgress == null) {
        break missingId;
      }

      id = R.id.login_title;
      // login_title and, further down, topPanel must be present for bind to succeed, although
      // neither is among the constructor arguments.
      TextView loginTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginTitle == null) {
        break missingId;
      }

      // This cast needs no null check because it reuses the root. It throws ClassCastException if
      // the layout's root is some other type, and it runs only after six lookups have already
      // passed.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      // If the view with id topPanel is not an AppBarLayout, this cast throws ClassCastException
      // instead of producing the missing-id error.
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.tv_email_not_bind_tips;
      AppCompatTextView tvEmailNotBindTips = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEmailNotBindTips == null) {
        break missingId;
      }

      return new LoginEmailBinding((CoordinatorLayout) rootView, btnContinue, clearText, editEmail,
          editEmailContainer, loginLoadingProgress, container, toolbar, tvEmailNotBindTips);
    }
    // If only tv_email_not_bind_tips were missing, id would still hold the value from its last
    // assignment, and the message would end in ":id/tv_email_not_bind_tips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
