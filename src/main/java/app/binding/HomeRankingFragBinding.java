/*
 * Gives typed access to a ranking page layout under a CoordinatorLayout root. It exposes an app
 * bar, a toolbar area with title and background, a search icon, a tab indicator, a divider line, a
 * status layout and a ViewPager2. bind looks up ten children in a fixed order, and the first
 * absent id aborts the build with a NullPointerException naming it. The toolbar is required by
 * that check but not stored, so callers reach it only through the view tree.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import group.deny.app.widgets.StatusLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lorrefen.foxnovel.R;

public final class HomeRankingFragBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final ImageView rankSearch;

  /**
   * Typed only as View, and bind applies no cast to it, so the layout may use any view class for
   * id ranking_line.
   */
  public final View rankingLine;

  public final ViewPager2 rankingPager;

  public final StatusLayout rankingState;

  public final MagicIndicator rankingTab;

  public final TextView rankingTitle;

  /**
   * This is a ConstraintLayout, not an image view. The cast in bind fails with ClassCastException
   * if the layout gives toolbar_iv_bg a different type.
   */
  public final ConstraintLayout toolbarIvBg;

  public final TextView toolbarTitle;

  public final AppBarLayout topPanel;

  public HomeRankingFragBinding(CoordinatorLayout rootView, ImageView rankSearch,
      View rankingLine, ViewPager2 rankingPager,
      StatusLayout rankingState, MagicIndicator rankingTab,
      TextView rankingTitle, ConstraintLayout toolbarIvBg,
      TextView toolbarTitle, AppBarLayout topPanel) {
    this.rootView = rootView;
    this.rankSearch = rankSearch;
    this.rankingLine = rankingLine;
    this.rankingPager = rankingPager;
    this.rankingState = rankingState;
    this.rankingTab = rankingTab;
    this.rankingTitle = rankingTitle;
    this.toolbarIvBg = toolbarIvBg;
    this.toolbarTitle = toolbarTitle;
    this.topPanel = topPanel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRankingFragBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search icon is looked up first, so when several ids are missing it is always the
      // earliest one in this order that gets reported.
      id = R.id.rank_search;
      ImageView rankSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rankSearch == null) {
        break missingId;
      }

      id = R.id.ranking_line;
      View rankingLine = ViewBindings.findChildViewById(rootView, id);
      if (rankingLine == null) {
        break missingId;
      }

      id = R.id.ranking_pager;
      // ViewPager2, not the older ViewPager, so code driving it must supply a
      // RecyclerView.Adapter.
      ViewPager2 rankingPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (rankingPager == null) {
        break missingId;
      }

      id = R.id.ranking_state;
      StatusLayout rankingState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (rankingState == null) {
        break missingId;
      }

      id = R.id.ranking_tab;
      MagicIndicator rankingTab = (MagicIndicator) ViewBindings.findChildViewById(rootView, id);
      if (rankingTab == null) {
        break missingId;
      }

      id = R.id.ranking_title;
      TextView rankingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankingTitle == null) {
        break missingId;
      }

      // The toolbar must be present but is not kept.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_bg;
      ConstraintLayout toolbarIvBg = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvBg == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The id uses camel case (topPanel) unlike the others, and the R.id name must match the
      // layout exactly.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found. So a root of the wrong type
      // surfaces as ClassCastException only when the layout is otherwise complete.
      return new HomeRankingFragBinding((CoordinatorLayout) rootView, rankSearch, rankingLine, rankingPager,
          rankingState, rankingTab, rankingTitle, toolbarIvBg, toolbarTitle, topPanel);
    }
    // Example: if ranking_tab is absent, lookups stop there and id equals R.id.ranking_tab. The
    // message ends with "id/ranking_tab", and later ids such as toolbar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
