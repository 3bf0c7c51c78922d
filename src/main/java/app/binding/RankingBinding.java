/*
 * Binds the ranking screen, which has two lists, each with its own status view: a tab list and a
 * nested Epoxy content list with a swipe-refresh layout. bind looks up the five child ids in
 * order, casting each to its widget type. It throws with the resource name of the first one that
 * is missing. Both status views have the StatusLayout type, so callers must tell them apart by
 * field name.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.NestEpoxyRecyclerView;


public final class RankingBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final NestEpoxyRecyclerView rankingFragmentList;

  @NonNull
  public final SwipeRefreshLayout rankingFragmentRefresh;

  @NonNull
  public final StatusLayout rankingFragmentState;

  @NonNull
  public final RecyclerView rankingTabList;

  @NonNull
  public final StatusLayout rankingTabState;

  public RankingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestEpoxyRecyclerView rankingFragmentList,
      @NonNull SwipeRefreshLayout rankingFragmentRefresh,
      @NonNull StatusLayout rankingFragmentState, @NonNull RecyclerView rankingTabList,
      @NonNull StatusLayout rankingTabState) {
    this.rootView = rootView;
    this.rankingFragmentList = rankingFragmentList;
    this.rankingFragmentRefresh = rankingFragmentRefresh;
    this.rankingFragmentState = rankingFragmentState;
    this.rankingTabList = rankingTabList;
    this.rankingTabState = rankingTabState;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingBinding bind(@NonNull View rootView) {
    // Set before each lookup so the thrown message names the first id not found.
    int id;
    missingId: {
      id = R.id.ranking_fragment_list;
      // The cast needs the app's own NestEpoxyRecyclerView class. A plain RecyclerView at this id
      // throws ClassCastException rather than the missing-id error.
      NestEpoxyRecyclerView rankingFragmentList = (NestEpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rankingFragmentList == null) {
        break missingId;
      }

      id = R.id.ranking_fragment_refresh;
      SwipeRefreshLayout rankingFragmentRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (rankingFragmentRefresh == null) {
        break missingId;
      }

      id = R.id.ranking_fragment_state;
      StatusLayout rankingFragmentState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (rankingFragmentState == null) {
        break missingId;
      }

      id = R.id.ranking_tab_list;
      RecyclerView rankingTabList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rankingTabList == null) {
        break missingId;
      }

      // Last lookup. The root is cast only after it succeeds.
      id = R.id.ranking_tab_state;
      StatusLayout rankingTabState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (rankingTabState == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, which matches the field order.
      return new RankingBinding((CoordinatorLayout) rootView, rankingFragmentList,
          rankingFragmentRefresh, rankingFragmentState, rankingTabList, rankingTabState);
    }
    // Reached only after a break, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
