/*
 * Holds the ranking list layout's root and three child views: the books RecyclerView, the
 * pull-to-refresh layout and the status layout. bind looks the three up in order inside a labeled
 * block and breaks out at the first one that is missing, so the exception names exactly that id.
 * Only when all three are found does it build the binding, casting the root to CoordinatorLayout.
 */
package core.app.main.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import group.deny.app.widgets.StatusLayout;
import net.lorrefen.foxnovel.R;

/**
 * One ranking's book list under pull-to-refresh, with its page state.
 */
public final class RankingMoreListBinding implements ViewBinding {
  public final CoordinatorLayout rootView;
  public final RecyclerView books;
  public final SwipeRefreshLayout rankingMorePageRefresh;
  public final StatusLayout rankingMorePageState;

  public RankingMoreListBinding(CoordinatorLayout rootView, RecyclerView books, SwipeRefreshLayout rankingMorePageRefresh, StatusLayout rankingMorePageState) {
    this.rootView = rootView;
    this.books = books;
    this.rankingMorePageRefresh = rankingMorePageRefresh;
    this.rankingMorePageState = rankingMorePageState;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingMoreListBinding bind(@NonNull View rootView) {
    // Declared outside the block so that the failing lookup's id is still set after the break.
    int id;
    missingId: {
      id = R.id.books;
      RecyclerView books = ViewBindings.findChildViewById(rootView, id);
      if (books == null) {
        break missingId;
      }
      id = R.id.ranking_more_page_refresh;
      SwipeRefreshLayout rankingMorePageRefresh = ViewBindings.findChildViewById(rootView, id);
      if (rankingMorePageRefresh == null) {
        break missingId;
      }
      id = R.id.ranking_more_page_state;
      StatusLayout rankingMorePageState = ViewBindings.findChildViewById(rootView, id);
      if (rankingMorePageState == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a CoordinatorLayout.
      return new RankingMoreListBinding((CoordinatorLayout) rootView, books, rankingMorePageRefresh, rankingMorePageState);
    }
    // Turns the id into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
