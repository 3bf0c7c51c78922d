/*
 * Wraps the inflated feed detail view in a holder with one final field per kept child. bind looks
 * up six ids in a fixed order and breaks out of the labeled block on the first null, so the shared
 * id variable still names the absent view. If all six are found, it casts the root to
 * CoordinatorLayout and calls the constructor. The holder keeps no other state, and getRoot
 * returns the stored root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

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

/**
 * Binds the feed detail screen's list, swipe-refresh wrapper, status layout, reply button and
 * toolbar. getRoot() returns the root CoordinatorLayout.
 */
public final class FeedDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView feedDetailList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout feedDetailRefresh;

  @NonNull
  public final StatusLayout feedDetailStatus;

  @NonNull
  public final ImageView feedReplySubmit;

  @NonNull
  public final Toolbar toolbar;

  public FeedDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView feedDetailList,
      @NonNull ScrollChildSwipeRefreshLayout feedDetailRefresh,
      @NonNull StatusLayout feedDetailStatus, @NonNull ImageView feedReplySubmit,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.feedDetailList = feedDetailList;
    this.feedDetailRefresh = feedDetailRefresh;
    this.feedDetailStatus = feedDetailStatus;
    this.feedReplySubmit = feedReplySubmit;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feed_detail_list;
      RecyclerView feedDetailList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (feedDetailList == null) {
        break missingId;
      }

      // The result is cast to the custom ScrollChildSwipeRefreshLayout, so a view of another class
      // under this id throws ClassCastException instead of being reported as absent.
      id = R.id.feed_detail_refresh;
      ScrollChildSwipeRefreshLayout feedDetailRefresh =
          (ScrollChildSwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedDetailRefresh == null) {
        break missingId;
      }

      id = R.id.feed_detail_status;
      StatusLayout feedDetailStatus = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedDetailStatus == null) {
        break missingId;
      }

      id = R.id.feed_reply_submit;
      ImageView feedReplySubmit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (feedReplySubmit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The app bar must be present for bind to succeed, yet it is not passed to the constructor,
      // so callers reach it only through the root's view tree.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // Arguments are positional and follow the constructor's parameter order: list, refresh
      // wrapper, status layout, reply button, toolbar.
      return new FeedDetailBinding((CoordinatorLayout) rootView, feedDetailList, feedDetailRefresh,
          feedDetailStatus, feedReplySubmit, toolbar);
    }
    // This is reached only through a break, so id holds the last id tried, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
