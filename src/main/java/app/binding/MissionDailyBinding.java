/*
 * Binds a daily mission row layout. bind resolves nine child ids below the given root in order,
 * throwing with the resource name of the first one absent. It passes eight of them, with the root,
 * to the constructor, which stores them in final fields. The Barrier under mission_daily_action is
 * the one required view not kept.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.foxnovel.R;


public final class MissionDailyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Declared as a TextView, so bind's cast accepts any TextView or subclass under this id.
   */
  @NonNull
  public final TextView missionAdvancedCheckinButton;

  /**
   * Typed as FrameLayout, a container with no text of its own. The text shown with it lives in the
   * separate missionDailyButtonText field.
   */
  @NonNull
  public final FrameLayout missionDailyButton;

  @NonNull
  public final TextView missionDailyButtonText;

  @NonNull
  public final TextView missionDailyDesc;

  @NonNull
  public final TextView missionDailyName;

  @NonNull
  public final ProgressBar missionDailyProgress;

  @NonNull
  public final TextView missionDailyProgressHint;

  /**
   * missionDailyName and missionDailySingleLineName are distinct views with separate ids, and bind
   * requires both.
   */
  @NonNull
  public final TextView missionDailySingleLineName;

  /**
   * Parameters follow field order and are stored as given. The root comes first and must already
   * be the ConstraintLayout that getRoot will return.
   */
  public MissionDailyBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull TextView missionAdvancedCheckinButton, @NonNull FrameLayout missionDailyButton,
      @NonNull TextView missionDailyButtonText, @NonNull TextView missionDailyDesc,
      @NonNull TextView missionDailyName, @NonNull ProgressBar missionDailyProgress,
      @NonNull TextView missionDailyProgressHint, @NonNull TextView missionDailySingleLineName) {
    this.rootLayout = rootLayout;
    this.missionAdvancedCheckinButton = missionAdvancedCheckinButton;
    this.missionDailyButton = missionDailyButton;
    this.missionDailyButtonText = missionDailyButtonText;
    this.missionDailyDesc = missionDailyDesc;
    this.missionDailyName = missionDailyName;
    this.missionDailyProgress = missionDailyProgress;
    this.missionDailyProgressHint = missionDailyProgressHint;
    this.missionDailySingleLineName = missionDailySingleLineName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static MissionDailyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mission_advanced_checkin_button;
      TextView missionAdvancedCheckinButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.mission_advanced_checkin_button);
      if (missionAdvancedCheckinButton == null) {
        break missingId;
      }

      // The barrier must exist for bind to succeed but is not passed to the constructor.
      id = R.id.mission_daily_action;
      Barrier missionDailyAction = (Barrier) ViewBindings.findChildViewById(rootView, R.id.mission_daily_action);
      if (missionDailyAction == null) {
        break missingId;
      }

      id = R.id.mission_daily_button;
      FrameLayout missionDailyButton = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.mission_daily_button);
      if (missionDailyButton == null) {
        break missingId;
      }

      id = R.id.mission_daily_button_text;
      TextView missionDailyButtonText = (TextView) ViewBindings.findChildViewById(rootView, R.id.mission_daily_button_text);
      if (missionDailyButtonText == null) {
        break missingId;
      }

      id = R.id.mission_daily_desc;
      TextView missionDailyDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.mission_daily_desc);
      if (missionDailyDesc == null) {
        break missingId;
      }

      id = R.id.mission_daily_name;
      TextView missionDailyName = (TextView) ViewBindings.findChildViewById(rootView, R.id.mission_daily_name);
      if (missionDailyName == null) {
        break missingId;
      }

      id = R.id.mission_daily_progress;
      ProgressBar missionDailyProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.mission_daily_progress);
      if (missionDailyProgress == null) {
        break missingId;
      }

      id = R.id.mission_daily_progress_hint;
      TextView missionDailyProgressHint = (TextView) ViewBindings.findChildViewById(rootView, R.id.mission_daily_progress_hint);
      if (missionDailyProgressHint == null) {
        break missingId;
      }

      id = R.id.mission_daily_single_line_name;
      TextView missionDailySingleLineName = (TextView) ViewBindings.findChildViewById(rootView, R.id.mission_daily_single_line_name);
      if (missionDailySingleLineName == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded. The root is cast, not searched, so a
      // non-ConstraintLayout root throws ClassCastException here.
      return new MissionDailyBinding((ConstraintLayout) rootView, missionAdvancedCheckinButton,
          missionDailyButton, missionDailyButtonText, missionDailyDesc, missionDailyName,
          missionDailyProgress, missionDailyProgressHint, missionDailySingleLineName);
    }
    // Example: if mission_daily_progress is absent, six lookups have passed and id holds
    // R.id.mission_daily_progress. The two later views are never searched, and the message names
    // mission_daily_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
