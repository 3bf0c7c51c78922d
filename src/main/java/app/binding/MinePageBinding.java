/*
 * Binds a page whose root is itself a ScrollChildSwipeRefreshLayout wrapping an Epoxy list. bind
 * looks up only the list by id and reuses the root as the refresh layout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.ScrollChildSwipeRefreshLayout;


public final class MinePageBinding implements ViewBinding {
  @NonNull
  public final ScrollChildSwipeRefreshLayout rootView;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final ScrollChildSwipeRefreshLayout refreshLayout;

  public MinePageBinding(@NonNull ScrollChildSwipeRefreshLayout rootView,
      @NonNull EpoxyRecyclerView recyclerView,
      @NonNull ScrollChildSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MinePageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only id that can be missing, so the exception message can only name
      // R.id.mine_page_list.
      id = R.id.mine_page_list;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup happens here: refreshLayout and rootView end up as the same object, so calls on
      // the refresh layout act on the root.
      ScrollChildSwipeRefreshLayout refreshLayout = (ScrollChildSwipeRefreshLayout) rootView;

      return new MinePageBinding((ScrollChildSwipeRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
