/*
 * Binds the views of a mission ad row under a ConstraintLayout root, with getters exposing five of
 * them under longer names. bind casts the root first, then looks up nine children in a fixed order
 * and throws with the resource name of the first missing one. The progress bar must be present but
 * is not kept; the other eight children go to the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.LimitChronometer;


public final class MissionAdBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView adButtonComplete;

  public final AppCompatTextView adDesc;

  public final AppCompatTextView adFinish;

  /**
   * A nested ConstraintLayout inside the row, distinct from rootView.
   */
  public final ConstraintLayout adLoading;

  public final AppCompatTextView adName;

  public final AppCompatTextView adReload;

  /**
   * Typed as LimitChronometer, so the mission_ad_timing element must be that widget or the cast in
   * bind throws.
   */
  public final LimitChronometer adTiming;

  public final AppCompatTextView loadingText;

  public MissionAdBinding(ConstraintLayout rootView,
      AppCompatTextView adButtonComplete, AppCompatTextView adDesc,
      AppCompatTextView adFinish, ConstraintLayout adLoading,
      AppCompatTextView adName, AppCompatTextView adReload,
      LimitChronometer adTiming, AppCompatTextView loadingText) {
    this.rootView = rootView;
    this.adButtonComplete = adButtonComplete;
    this.adDesc = adDesc;
    this.adFinish = adFinish;
    this.adLoading = adLoading;
    this.adName = adName;
    this.adReload = adReload;
    this.adTiming = adTiming;
    this.loadingText = loadingText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionAdBinding bind(@NonNull View rootView) {
    // Every required child view is looked up; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Casting before any lookup means a root of another type throws ClassCastException even when
      // every child exists, and before any missing child could be reported.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;
      // If a lookup returns null, the break leaves id at that ID: with mission_ad_reload absent,
      // the lookups for the name and earlier views have passed and the message names
      // mission_ad_reload.
      id = R.id.mission_ad_button_complete;
      AppCompatTextView adButtonComplete = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (adButtonComplete == null) {
        break missingId;
      }

      id = R.id.mission_ad_desc;
      AppCompatTextView adDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (adDesc == null) {
        break missingId;
      }

      id = R.id.mission_ad_finish;
      AppCompatTextView adFinish = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (adFinish == null) {
        break missingId;
      }

      id = R.id.mission_ad_loading;
      ConstraintLayout adLoading = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (adLoading == null) {
        break missingId;
      }

      id = R.id.mission_ad_name;
      AppCompatTextView adName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (adName == null) {
        break missingId;
      }

      id = R.id.mission_ad_reload;
      AppCompatTextView adReload = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (adReload == null) {
        break missingId;
      }

      id = R.id.mission_ad_timing;
      LimitChronometer adTiming = (LimitChronometer) ViewBindings.findChildViewById(rootView, id);
      if (adTiming == null) {
        break missingId;
      }

      // This lookup only checks presence; a layout without the progress bar fails to bind, though
      // the binding holds no field for it.
      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      AppCompatTextView loadingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The constructor takes the eight kept views in the order of their lookups, with the root
      // first.
      return new MissionAdBinding(rootView2, adButtonComplete, adDesc, adFinish, adLoading, adName,
          adReload, adTiming, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
  // The views under the names the mission ad row reads them by.
  public AppCompatTextView getMissionAdButtonComplete() { return adButtonComplete; }
  /**
   * These return the same objects as the public fields, so a caller may use either.
   */
  public ConstraintLayout getMissionAdLoading() { return adLoading; }
  public LimitChronometer getMissionAdTiming() { return adTiming; }
  public AppCompatTextView getMissionAdFinish() { return adFinish; }
  public AppCompatTextView getMissionAdReload() { return adReload; }
}
