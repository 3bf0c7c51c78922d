/*
 * Builds and binds the settings screen. inflate creates the settings layout detached, optionally
 * adds it to the parent, and hands the new root to bind. bind checks fifteen children in a fixed
 * order and stores twelve of them together with the CoordinatorLayout root. The root appears twice
 * in the binding, as rootView and as coordinatorView. The first missing child stops binding with a
 * NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;


import net.lorrefen.foxnovel.R;


/** View binding for the settings layout. */
public final class SettingsBinding implements ViewBinding {

  public final CoordinatorLayout rootView;

  /**
   * Container found under account_settings; bind requires it.
   */
  public final FrameLayout accountSettingsLayout;

  public final TextView adIdView;

  public final MaterialButton signOutButton;

  /**
   * Comes from setting_notify_turn; the notify title and the image beside it are checked by bind
   * but not kept.
   */
  public final TextView notifyTurnView;

  public final ConstraintLayout notifyViewLayout;

  /**
   * Same CoordinatorLayout as rootView; bind passes one cast root for both.
   */
  public final CoordinatorLayout coordinatorView;

  public final TextView settingsAboutView;

  public final FrameLayout checkUpdateLayout;

  public final ProgressBar checkUpdateProgress;

  public final FrameLayout clearImageCacheLayout;

  public final TextView imageCacheSizeView;

  public final Toolbar toolbar;

  /**
   * Declared as a plain View, so top_divider may be any view type.
   */
  public final View topDividerView;

  public SettingsBinding(CoordinatorLayout rootView, FrameLayout accountSettingsLayout,
      TextView adIdView, MaterialButton signOutButton, TextView notifyTurnView,
      ConstraintLayout notifyViewLayout, CoordinatorLayout coordinatorView,
      TextView settingsAboutView, FrameLayout checkUpdateLayout, ProgressBar checkUpdateProgress,
      FrameLayout clearImageCacheLayout, TextView imageCacheSizeView, Toolbar toolbar,
      View topDividerView) {
    this.rootView = rootView;
    this.accountSettingsLayout = accountSettingsLayout;
    this.adIdView = adIdView;
    this.signOutButton = signOutButton;
    this.notifyTurnView = notifyTurnView;
    this.notifyViewLayout = notifyViewLayout;
    this.coordinatorView = coordinatorView;
    this.settingsAboutView = settingsAboutView;
    this.checkUpdateLayout = checkUpdateLayout;
    this.checkUpdateProgress = checkUpdateProgress;
    this.clearImageCacheLayout = clearImageCacheLayout;
    this.imageCacheSizeView = imageCacheSizeView;
    this.toolbar = toolbar;
    this.topDividerView = topDividerView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's root rather than the parent;
    // adding it to the parent afterwards keeps that root for bind.
    View root = inflater.inflate(R.layout.settings, parent, false);
    // A null parent with attachToParent true throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so on a break id names the view that was not found.
    // For example, with ad_id missing, account_settings was found, id is ad_id, and the message
    // names ad_id.
    missingId: {
      id = R.id.account_settings;
      FrameLayout accountSettings = ViewBindings.findChildViewById(rootView, R.id.account_settings);
      if (accountSettings == null) {
        break missingId;
      }

      id = R.id.ad_id;
      TextView adId = ViewBindings.findChildViewById(rootView, R.id.ad_id);
      if (adId == null) {
        break missingId;
      }

      id = R.id.btn_sign_out;
      MaterialButton btnSignOut = ViewBindings.findChildViewById(rootView, R.id.btn_sign_out);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.setting_notify_right;
      // Checked for presence only; neither this image nor the notify title below is stored.
      ImageView settingNotifyRight = ViewBindings.findChildViewById(rootView, R.id.setting_notify_right);
      if (settingNotifyRight == null) {
        break missingId;
      }

      id = R.id.setting_notify_title;
      TextView settingNotifyTitle = ViewBindings.findChildViewById(rootView, R.id.setting_notify_title);
      if (settingNotifyTitle == null) {
        break missingId;
      }

      id = R.id.setting_notify_turn;
      TextView settingNotifyTurn = ViewBindings.findChildViewById(rootView, R.id.setting_notify_turn);
      if (settingNotifyTurn == null) {
        break missingId;
      }

      id = R.id.setting_notify_view;
      ConstraintLayout settingNotifyView = ViewBindings.findChildViewById(rootView, R.id.setting_notify_view);
      if (settingNotifyView == null) {
        break missingId;
      }

      // The cast runs after the first seven lookups, so a root that is not a CoordinatorLayout
      // throws ClassCastException only when those seven views exist.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.settings_about;
      TextView settingsAbout = ViewBindings.findChildViewById(rootView, R.id.settings_about);
      if (settingsAbout == null) {
        break missingId;
      }

      id = R.id.settings_check_update;
      FrameLayout settingsCheckUpdate = ViewBindings.findChildViewById(rootView, R.id.settings_check_update);
      if (settingsCheckUpdate == null) {
        break missingId;
      }

      id = R.id.settings_check_update_progress;
      // The progress bar and its check-update container are separate fields, and both are
      // required.
      ProgressBar settingsCheckUpdateProgress =
          ViewBindings.findChildViewById(rootView, R.id.settings_check_update_progress);
      if (settingsCheckUpdateProgress == null) {
        break missingId;
      }

      id = R.id.settings_clear_image_cache;
      FrameLayout settingsClearImageCache =
          ViewBindings.findChildViewById(rootView, R.id.settings_clear_image_cache);
      if (settingsClearImageCache == null) {
        break missingId;
      }

      id = R.id.settings_image_cache_size;
      TextView settingsImageCacheSize =
          ViewBindings.findChildViewById(rootView, R.id.settings_image_cache_size);
      if (settingsImageCacheSize == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, R.id.top_divider);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.topPanel;
      // The app bar is required but not kept; it is the last check before the binding is built.
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      // coordinatorLayout fills both the rootView and the coordinatorView parameters.
      return new SettingsBinding(coordinatorLayout, accountSettings, adId, btnSignOut,
          settingNotifyTurn, settingNotifyView, coordinatorLayout, settingsAbout,
          settingsCheckUpdate, settingsCheckUpdateProgress, settingsClearImageCache,
          settingsImageCacheSize, toolbar, topDivider);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
