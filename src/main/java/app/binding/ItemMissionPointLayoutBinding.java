/*
 * Binds the mission header row. bind looks up four children in order and, if all exist, wraps the
 * root ConstraintLayout together with the name text, the point-store text and the point-store
 * image. The first id whose lookup returns null is turned into its resource name and thrown as a
 * NullPointerException, so at most one absent view is reported per call.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

/**
 * Binds the daily mission header's name, point-store text and point-store image. getRoot() returns the
 * root ConstraintLayout.
 */
public final class ItemMissionPointLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView missionDailyName;

  @NonNull
  public final TextView missionPointStore;

  @NonNull
  public final AppCompatImageView missionPointStoreView;

  public ItemMissionPointLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView missionDailyName, @NonNull TextView missionPointStore,
      @NonNull AppCompatImageView missionPointStoreView) {
    this.rootView = rootView;
    this.missionDailyName = missionDailyName;
    this.missionPointStore = missionPointStore;
    this.missionPointStoreView = missionPointStoreView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMissionPointLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The daily button layout must exist for bind to succeed, but the constructor takes no
      // parameter for it.
      id = R.id.mission_daily_button;
      ConstraintLayout missionDailyButton = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (missionDailyButton == null) {
        break missingId;
      }

      id = R.id.mission_daily_name;
      TextView missionDailyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (missionDailyName == null) {
        break missingId;
      }

      id = R.id.mission_point_store;
      TextView missionPointStore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (missionPointStore == null) {
        break missingId;
      }

      // The image is cast to AppCompatImageView, so a different view class under this id throws
      // ClassCastException rather than the absent-view error.
      id = R.id.mission_point_store_view;
      AppCompatImageView missionPointStoreView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (missionPointStoreView == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout and becomes rootView, the value getRoot
      // returns.
      return new ItemMissionPointLayoutBinding((ConstraintLayout) rootView, missionDailyName,
          missionPointStore, missionPointStoreView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
