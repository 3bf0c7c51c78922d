/*
 * Binds the same-author list screen: a CoordinatorLayout holding a divider, a RecyclerView, a
 * SwipeRefreshLayout, a StatusLayout and a toolbar inside an app bar. bind checks six ids in order
 * and throws, naming the first absent one; topPanel is checked last and must exist even though no
 * field keeps it. Besides the public fields, three getters return the list, refresh and state
 * views, so callers reach the same objects either way.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;


public final class SameAuthorListBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  /**
   * Kept as a plain View, so any view type in the layout with id divider is accepted; only its
   * absence makes bind fail.
   */
  public final View divider;

  public final RecyclerView sameAuthorList;

  public final SwipeRefreshLayout sameAuthorRefresh;

  public final StatusLayout sameAuthorState;

  public final Toolbar toolbar;

  public SameAuthorListBinding(CoordinatorLayout rootView, View divider,
      RecyclerView sameAuthorList, SwipeRefreshLayout sameAuthorRefresh,
      StatusLayout sameAuthorState, Toolbar toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.sameAuthorList = sameAuthorList;
    this.sameAuthorRefresh = sameAuthorRefresh;
    this.sameAuthorState = sameAuthorState;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SameAuthorListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      // This lookup has no cast, so it can fail only by returning null.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.same_author_list_list;
      // The ids carry a same_author_list_ prefix with a suffix such as _list, _refresh or _state,
      // while the field names differ; edits to the layout must keep the ids that bind looks for.
      RecyclerView sameAuthorList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (sameAuthorList == null) {
        break missingId;
      }

      id = R.id.same_author_list_refresh;
      SwipeRefreshLayout sameAuthorRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (sameAuthorRefresh == null) {
        break missingId;
      }

      id = R.id.same_author_list_state;
      StatusLayout sameAuthorState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (sameAuthorState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      // topPanel is checked after toolbar, so a layout missing both reports toolbar.
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      return new SameAuthorListBinding((CoordinatorLayout) rootView, divider, sameAuthorList,
          sameAuthorRefresh, sameAuthorState, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The views under the names the same-author screen reads them by. */
  public RecyclerView getRecyclerView() { return sameAuthorList; }
  /**
   * Returns the field itself, so this getter and sameAuthorRefresh always refer to one object.
   */
  public SwipeRefreshLayout getSwipeRefresh() { return sameAuthorRefresh; }
  public StatusLayout getSameAuthorListState() { return sameAuthorState; }
}
