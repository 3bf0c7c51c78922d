/*
 * Binds a splash screen whose root is a ConstraintLayout. bind looks up each required id in order,
 * including splash_active_logo, which is required but not stored. The found views go to the
 * constructor as the active image, the active logo icon and text, the active view, the countdown
 * group and number, and the plain logo and its text. On the first id that is not found, bind
 * throws with that id's resource name, so no binding is returned with a missing view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class SplashScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView splashActive;

  @NonNull
  public final AppCompatImageView splashActiveLogoIcon;

  @NonNull
  public final AppCompatTextView splashActiveLogoText;

  @NonNull
  public final ConstraintLayout splashActiveView;

  @NonNull
  public final LinearLayoutCompat splashCountdown;

  @NonNull
  public final AppCompatTextView splashCountdownNum;

  @NonNull
  public final AppCompatImageView splashLogo;

  @NonNull
  public final AppCompatTextView splashLogoText;

  /**
   * Parameters are stored in the order given. Image parameters (splashActive,
   * splashActiveLogoIcon, splashLogo) and text parameters (splashActiveLogoText,
   * splashCountdownNum, splashLogoText) share types, so a misordered call compiles but binds the
   * wrong views.
   */
  public SplashScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView splashActive,
      @NonNull AppCompatImageView splashActiveLogoIcon,
      @NonNull AppCompatTextView splashActiveLogoText,
      @NonNull ConstraintLayout splashActiveView,
      @NonNull LinearLayoutCompat splashCountdown,
      @NonNull AppCompatTextView splashCountdownNum,
      @NonNull AppCompatImageView splashLogo,
      @NonNull AppCompatTextView splashLogoText) {
    this.rootView = rootView;
    this.splashActive = splashActive;
    this.splashActiveLogoIcon = splashActiveLogoIcon;
    this.splashActiveLogoText = splashActiveLogoText;
    this.splashActiveView = splashActiveView;
    this.splashCountdown = splashCountdown;
    this.splashCountdownNum = splashCountdownNum;
    this.splashLogo = splashLogo;
    this.splashLogoText = splashLogoText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.splash_active;
      AppCompatImageView splashActive = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashActive == null) {
        break missingId;
      }

      // splash_active_logo must exist for bind to succeed. The stored icon and text come from the
      // separate ids splash_active_logo_iv and splash_active_logo_tv.
      id = R.id.splash_active_logo;
      LinearLayoutCompat splashActiveLogo = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveLogo == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_iv;
      AppCompatImageView splashActiveLogoIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveLogoIv == null) {
        break missingId;
      }

      id = R.id.splash_active_logo_tv;
      AppCompatTextView splashActiveLogoTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveLogoTv == null) {
        break missingId;
      }

      id = R.id.splash_active_view;
      ConstraintLayout splashActiveView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (splashActiveView == null) {
        break missingId;
      }

      id = R.id.splash_countdown;
      LinearLayoutCompat splashCountdown = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (splashCountdown == null) {
        break missingId;
      }

      id = R.id.splash_countdown_num;
      AppCompatTextView splashCountdownNum = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (splashCountdownNum == null) {
        break missingId;
      }

      id = R.id.splash_logo;
      AppCompatImageView splashLogo = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (splashLogo == null) {
        break missingId;
      }

      id = R.id.splash_logo_tv;
      AppCompatTextView splashLogoTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (splashLogoTv == null) {
        break missingId;
      }

      // splashActiveLogoIv becomes the field splashActiveLogoIcon, splashActiveLogoTv becomes
      // splashActiveLogoText, and splashLogoTv becomes splashLogoText.
      return new SplashScreenBinding((ConstraintLayout) rootView, splashActive,
          splashActiveLogoIv, splashActiveLogoTv, splashActiveView, splashCountdown,
          splashCountdownNum, splashLogo, splashLogoTv);
    }
    // id holds the last id tried. If splash_countdown_num is missing, for example, the message
    // ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
