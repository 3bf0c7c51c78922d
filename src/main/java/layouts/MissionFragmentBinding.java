/*
 * Ties the missions layout's three required child views to typed fields. bind looks each one up by
 * id and either returns a full binding or throws, so a binding made through it never holds a null
 * field.
 */
package layouts;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import group.deny.app.widgets.StatusLayout;
import net.lorrefen.foxnovel.R;

/**
 * The missions page: its list under pull-to-refresh, and its page state.
 */
public final class MissionFragmentBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout refreshLayout;
  public final StatusLayout statusLayout;

  /**
   * The constructor is public, so code can build a binding without bind's checks, and its fields
   * are then only as non-null as the arguments given.
   */
  public MissionFragmentBinding(FrameLayout rootView, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, StatusLayout statusLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that failed and
    // the message names that view.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.status_layout;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }
      // The root is cast to FrameLayout, so any other root type throws ClassCastException here
      // even when all three children exist.
      return new MissionFragmentBinding((FrameLayout) rootView, recyclerView, refreshLayout, statusLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
