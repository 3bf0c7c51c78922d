/*
 * Binds the home page, a ConstraintLayout holding a feed list, a pull-to-refresh layout and a
 * status layout, all looked up by id in bind. The constructor stores the feed list twice, as
 * recyclerView and homePageList, so both fields refer to the same NestEpoxyRecyclerView. A missing
 * id stops bind with a NullPointerException naming it, and a view of the wrong class fails its
 * cast.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.NestEpoxyRecyclerView;
import net.lorrefen.foxnovel.widgets.ScrollChildSwipeRefreshLayout;


public final class HomePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestEpoxyRecyclerView recyclerView;

  @NonNull
  public final ScrollChildSwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout stateLayout;

  /** The feed list (R.id.home_page_list) under its id's name. */
  @NonNull
  public final NestEpoxyRecyclerView homePageList;

  public HomePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestEpoxyRecyclerView recyclerView,
      @NonNull ScrollChildSwipeRefreshLayout refreshLayout,
      @NonNull StatusLayout stateLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    // Set from the same argument as recyclerView, so code written against either field works on
    // the same list object.
    this.homePageList = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageBinding bind(@NonNull View rootView) {
    // Lookups run in the order list, refresh, state. If only the state layout is absent, the first
    // two succeed and the message names R.id.home_page_state.
    int id;
    missingId: {
      id = R.id.home_page_list;
      NestEpoxyRecyclerView recyclerView = (NestEpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.home_page_refresh;
      ScrollChildSwipeRefreshLayout refreshLayout =
          (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.home_page_state;
      StatusLayout stateLayout = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      return new HomePageBinding((ConstraintLayout) rootView, recyclerView, refreshLayout,
          stateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
