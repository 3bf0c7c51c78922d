/*
 * Binds the views of a login layout rooted in a CoordinatorLayout. inflate creates the layout from
 * login_activity, optionally attaches it to a parent, and then hands the new root to bind. bind
 * resolves each required child id in order and either builds the binding from the found views or
 * throws, naming the first id that was missing. Code that already holds an inflated view can call
 * bind directly and skip inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ConstraintLayout loginEmail;

  @NonNull
  public final ConstraintLayout loginFacebook;

  @NonNull
  public final ConstraintLayout loginGoogle;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final ConstraintLayout loginLine;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView loginFacebookText;

  @NonNull
  public final TextView loginGoogleText;

  @NonNull
  public final TextView loginTipsText;

  @NonNull
  public final TextView signInTitle;

  @NonNull
  public final TextView signupTipsText;

  /**
   * Fields drop the id prefixes. For example, fl_container is stored as container,
   * tv_login_facebook as loginFacebookText, and tv_sign_in_title as signInTitle.
   */
  public LoginActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout container,
      @NonNull ConstraintLayout loginEmail, @NonNull ConstraintLayout loginFacebook,
      @NonNull ConstraintLayout loginGoogle, @NonNull TextView loginHint,
      @NonNull ConstraintLayout loginLine, @NonNull Toolbar toolbar,
      @NonNull TextView loginFacebookText, @NonNull TextView loginGoogleText,
      @NonNull TextView loginTipsText, @NonNull TextView signInTitle,
      @NonNull TextView signupTipsText) {
    this.rootView = rootView;
    this.container = container;
    this.loginEmail = loginEmail;
    this.loginFacebook = loginFacebook;
    this.loginGoogle = loginGoogle;
    this.loginHint = loginHint;
    this.loginLine = loginLine;
    this.toolbar = toolbar;
    this.loginFacebookText = loginFacebookText;
    this.loginGoogleText = loginGoogleText;
    this.loginTipsText = loginTipsText;
    this.signInTitle = signInTitle;
    this.signupTipsText = signupTipsText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attachToRoot false so that inflate returns the new root,
   * which bind needs, rather than the parent. Attaching is then done by hand with addView. Passing
   * attachToParent as true therefore requires a non-null parent.
   */
  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup below either assigns the next local or breaks out with id naming the view that
    // was not found.
    missingId: {
      id = R.id.fl_container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.login_email;
      ConstraintLayout loginEmail = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.login_facebook;
      ConstraintLayout loginFacebook = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginFacebook == null) {
        break missingId;
      }

      id = R.id.login_google;
      ConstraintLayout loginGoogle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.login_hint;
      TextView loginHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginHint == null) {
        break missingId;
      }

      id = R.id.login_line;
      ConstraintLayout loginLine = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (loginLine == null) {
        break missingId;
      }

      // The logo must exist for bind to succeed, although it is not passed to the constructor.
      id = R.id.login_logo;
      ImageView loginLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (loginLogo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_login_facebook;
      TextView tvLoginFacebook = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginFacebook == null) {
        break missingId;
      }

      id = R.id.tv_login_google;
      TextView tvLoginGoogle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGoogle == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      TextView tvLoginTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTips == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_title;
      TextView tvSignInTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignInTitle == null) {
        break missingId;
      }

      id = R.id.tv_signup_tips;
      TextView tvSignupTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSignupTips == null) {
        break missingId;
      }

      // The order must match the constructor, where five TextView parameters sit in a row
      // (loginFacebookText through signupTipsText). Swapping any two of them would compile but
      // bind the wrong views.
      return new LoginActivityBinding((CoordinatorLayout) rootView, container, loginEmail,
          loginFacebook, loginGoogle, loginHint, loginLine, toolbar, tvLoginFacebook, tvLoginGoogle,
          tvLoginTips, tvSignInTitle, tvSignupTips);
    }
    // id holds the id of the failed lookup; getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
