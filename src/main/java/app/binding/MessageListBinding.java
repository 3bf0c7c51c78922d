/*
 * Binds the message list layout: a coordinator root with a list, a status view and a swipe-refresh
 * layout. bind looks these three up by id, in order, and throws naming the first one missing.
 * Otherwise it casts the root and builds the binding.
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


public final class MessageListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView messageList;

  @NonNull
  public final StatusLayout messagePageState;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public MessageListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView messageList, @NonNull StatusLayout messagePageState,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.messageList = messageList;
    this.messagePageState = messagePageState;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.message_list;
      RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.message_page_state;
      StatusLayout messagePageState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (messagePageState == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // findChildViewById runs findViewById on each child of the root, which searches that child's
      // whole subtree. Lookup order therefore does not depend on how these views are nested.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new MessageListBinding((CoordinatorLayout) rootView, messageList, messagePageState,
          refreshLayout);
    }
    // Reached only after a break out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
