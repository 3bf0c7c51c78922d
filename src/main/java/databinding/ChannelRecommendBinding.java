/*
 * Binds a channel recommend layout rooted in a LinearLayout. bind finds the toolbar, refresh
 * layout, list and status layout in that order and returns a holder of all four. The first view
 * not found stops the search, and its resource name goes into a NullPointerException.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import group.deny.app.widgets.StatusLayout;
import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.NestEpoxyRecyclerView;
import net.lorrefen.foxnovel.widgets.ScrollChildSwipeRefreshLayout;

/**
 * A channel's recommend page: the toolbar with its back button, the pull-to-refresh list and the
 * status layout over it.
 */
public final class ChannelRecommendBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final Toolbar toolbar;
  public final ScrollChildSwipeRefreshLayout refreshLayout;
  public final NestEpoxyRecyclerView recyclerView;
  public final StatusLayout stateLayout;

  public ChannelRecommendBinding(LinearLayout rootView, Toolbar toolbar,
      ScrollChildSwipeRefreshLayout refreshLayout, NestEpoxyRecyclerView recyclerView,
      StatusLayout stateLayout) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.stateLayout = stateLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With the toolbar present but channel_recommend_refresh absent, the error names
      // channel_recommend_refresh, and the list and state are never searched.
      id = R.id.channel_recommend_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.channel_recommend_refresh;
      ScrollChildSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.channel_recommend_list;
      NestEpoxyRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.channel_recommend_state;
      StatusLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ChannelRecommendBinding((LinearLayout) rootView, toolbar, refreshLayout, recyclerView, stateLayout);
    }
    // id still holds the lookup that failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
