/*
 * Binds a footer row with a rankings label and an all-rankings container under a ConstraintLayout
 * root. bind finds both by id in order and throws a NullPointerException naming the first one that
 * is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class ItemHomeRecommendFooterRankingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView rankingTv;

  @NonNull
  public final LinearLayoutCompat allRankings;

  public ItemHomeRecommendFooterRankingsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView rankingTv,
      @NonNull LinearLayoutCompat allRankings) {
    this.rootView = rootView;
    this.rankingTv = rankingTv;
    this.allRankings = allRankings;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecommendFooterRankingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are absent, only R.id.ranking_tv is reported, since the block breaks on the
      // first null.
      id = R.id.ranking_tv;
      AppCompatTextView rankingTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingTv == null) {
        break missingId;
      }

      id = R.id.store_item_all_rankings;
      LinearLayoutCompat allRankings = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (allRankings == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout and allRankings a LinearLayoutCompat, or the casts
      // throw ClassCastException.
      return new ItemHomeRecommendFooterRankingsBinding((ConstraintLayout) rootView, rankingTv, allRankings);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
