package net.lorrefen.foxnovel.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import group.deny.app.widgets.StatusLayout;
import net.lorrefen.foxnovel.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The rankings screen: toolbar, the ranking type tabs and their pages, and the page state.
 */
public final class RankingMoreFragBinding implements ViewBinding {
  public final CoordinatorLayout rootView;
  public final StatusLayout rankingStatus;
  public final ViewPager2 rankingTypePager;
  public final MagicIndicator rankingTypeTab;
  public final Toolbar toolbar;

  public RankingMoreFragBinding(CoordinatorLayout rootView, StatusLayout rankingStatus, ViewPager2 rankingTypePager, MagicIndicator rankingTypeTab, Toolbar toolbar) {
    this.rootView = rootView;
    this.rankingStatus = rankingStatus;
    this.rankingTypePager = rankingTypePager;
    this.rankingTypeTab = rankingTypeTab;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingMoreFragBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ranking_status;
      StatusLayout rankingStatus = ViewBindings.findChildViewById(rootView, id);
      if (rankingStatus == null) {
        break missingId;
      }
      id = R.id.ranking_type_pager;
      ViewPager2 rankingTypePager = ViewBindings.findChildViewById(rootView, id);
      if (rankingTypePager == null) {
        break missingId;
      }
      id = R.id.ranking_type_tab;
      MagicIndicator rankingTypeTab = ViewBindings.findChildViewById(rootView, id);
      if (rankingTypeTab == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      return new RankingMoreFragBinding((CoordinatorLayout) rootView, rankingStatus, rankingTypePager, rankingTypeTab, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
