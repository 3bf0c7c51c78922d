/*
 * Binds a record list screen: a CoordinatorLayout root with an app bar and toolbar, a
 * swipe-to-refresh container around a RecyclerView, and a StatusLayout for page states. bind looks
 * up the app bar first and requires it without storing it. It then looks up the list, the refresh
 * layout, the status layout and the toolbar. The first absent id ends in a NullPointerException
 * that names it.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.ScrollChildSwipeRefreshLayout;

public final class RecordListBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final RecyclerView recordListView;

  public final ScrollChildSwipeRefreshLayout recordRefresh;

  public final StatusLayout subPageState;

  public final Toolbar toolbar;

  /**
   * Parameter order differs from field order: toolbar comes first, and subPageState precedes
   * recordRefresh. bind passes arguments in this order, so any new caller must follow the
   * parameter list, not the field layout.
   */
  public RecordListBinding(Toolbar toolbar, CoordinatorLayout rootView,
      RecyclerView recordListView,
      StatusLayout subPageState,
      ScrollChildSwipeRefreshLayout recordRefresh) {
    this.rootView = rootView;
    this.recordListView = recordListView;
    this.recordRefresh = recordRefresh;
    this.subPageState = subPageState;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar must be present but is not kept.
      id = R.id.appbar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      // If the app bar is missing, the error names appbar and this list lookup never runs, even if
      // the list is present.
      id = R.id.record_list_view;
      RecyclerView recordListView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recordListView == null) {
        break missingId;
      }

      id = R.id.record_refresh;
      ScrollChildSwipeRefreshLayout recordRefresh = (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (recordRefresh == null) {
        break missingId;
      }

      id = R.id.sub_page_state;
      StatusLayout subPageState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (subPageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed. A root of another type therefore
      // raises ClassCastException only for an otherwise complete layout.
      return new RecordListBinding(toolbar, (CoordinatorLayout) rootView, recordListView,
          subPageState, recordRefresh);
    }
    // Example: with sub_page_state absent, id equals R.id.sub_page_state and the message ends with
    // "id/sub_page_state"; the toolbar is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
