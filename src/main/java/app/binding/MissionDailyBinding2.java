package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.lorrefen.foxnovel.R;

/**
 * Binds the daily mission header's name, point-store text and point-store image. b() returns the
 * root ConstraintLayout.
 */
public final class MissionDailyBinding2 implements v1.a_2 {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView missionDailyName;

  @NonNull
  public final TextView missionPointStore;

  @NonNull
  public final AppCompatImageView missionPointStoreView;

  public MissionDailyBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView missionDailyName, @NonNull TextView missionPointStore,
      @NonNull AppCompatImageView missionPointStoreView) {
    this.rootView = rootView;
    this.missionDailyName = missionDailyName;
    this.missionPointStore = missionPointStore;
    this.missionPointStoreView = missionPointStoreView;
  }

  @Override
  @NonNull
  public final View b() {
    return rootView;
  }

  @NonNull
  public static MissionDailyBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id is checked first. If it is absent, the exception names it even when later ids are
      // also missing.
      id = R.id.mission_daily_button;
      ConstraintLayout missionDailyButton = (ConstraintLayout) a.a_2.k(id, rootView);
      if (missionDailyButton == null) {
        break missingId;
      }

      id = R.id.mission_daily_name;
      TextView missionDailyName = (TextView) a.a_2.k(id, rootView);
      if (missionDailyName == null) {
        break missingId;
      }

      id = R.id.mission_point_store;
      TextView missionPointStore = (TextView) a.a_2.k(id, rootView);
      if (missionPointStore == null) {
        break missingId;
      }

      id = R.id.mission_point_store_view;
      // missionPointStoreView is an AppCompatImageView, while missionPointStore is a TextView. The
      // similar names refer to two different views.
      AppCompatImageView missionPointStoreView = (AppCompatImageView) a.a_2.k(id, rootView);
      if (missionPointStoreView == null) {
        break missingId;
      }

      return new MissionDailyBinding2((ConstraintLayout) rootView, missionDailyName,
          missionPointStore, missionPointStoreView);
    }
    // Reached only through a break, so id always holds the id whose check returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
