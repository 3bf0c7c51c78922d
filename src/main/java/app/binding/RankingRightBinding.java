/*
 * Checks that the ranking-right layout has its four children and keeps only its root. bind looks
 * up the children in order and throws a NullPointerException naming the first that is not found.
 * The found views are then dropped, so callers reach them only through getRoot and the view tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

/**
 * Binds the ranking-right layout. getRoot() returns the root ConstraintLayout passed to the constructor.
 */
public final class RankingRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RankingRightBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingRightBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when the block is left early it names the child that
    // failed.
    int id;
    missingId: {
      id = R.id.ranking_right_ll;
      LinearLayout rankingRightLl = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rankingRightLl == null) {
        break missingId;
      }

      id = R.id.ranking_right_select;
      TextView rankingRightSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingRightSelect == null) {
        break missingId;
      }

      id = R.id.ranking_right_select_ic;
      ImageView rankingRightSelectIc = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rankingRightSelectIc == null) {
        break missingId;
      }

      id = R.id.ranking_select_title;
      TextView rankingSelectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingSelectTitle == null) {
        break missingId;
      }

      // Every lookup has returned non-null by this point, and the cast fails with
      // ClassCastException if the root is not a ConstraintLayout.
      return new RankingRightBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
