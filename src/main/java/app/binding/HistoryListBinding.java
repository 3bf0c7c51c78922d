/*
 * Holds typed views of the history list layout: a toolbar, a refreshable list with a status view,
 * a delete text, and a selection group with select-all and cancel buttons. bind looks up nine
 * child ids in a fixed order. It stops at the first one it cannot find and throws a
 * NullPointerException whose message carries that id's resource name. topPanel must exist for bind
 * to succeed, though the constructor takes only the other eight views and the root. All fields are
 * final, so a binding keeps the same views for its whole life.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;


public final class HistoryListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView historyDelete;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final StatusLayout historyListState;

  @NonNull
  public final SwipeRefreshLayout historySwipeRefresh;

  @NonNull
  public final MaterialButton selectAll;

  @NonNull
  public final MaterialButton selectCancel;

  @NonNull
  public final ConstraintLayout selectGroup;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the views unchecked. bind is the path that makes sure each one exists and has the right
   * type.
   */
  public HistoryListBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView historyDelete,
      @NonNull RecyclerView historyList, @NonNull StatusLayout historyListState,
      @NonNull SwipeRefreshLayout historySwipeRefresh, @NonNull MaterialButton selectAll,
      @NonNull MaterialButton selectCancel, @NonNull ConstraintLayout selectGroup,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.historyDelete = historyDelete;
    this.historyList = historyList;
    this.historyListState = historyListState;
    this.historySwipeRefresh = historySwipeRefresh;
    this.selectAll = selectAll;
    this.selectCancel = selectCancel;
    this.selectGroup = selectGroup;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the CoordinatorLayout passed in, which bind takes from the view it was given.
    return rootView;
  }

  @NonNull
  public static HistoryListBinding bind(@NonNull View rootView) {
    // Written before every lookup, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.history_delete;
      // Each step writes id, then looks up and casts. The null check jumps past the return to the
      // error code below the block.
      TextView historyDelete = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (historyDelete == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_list_state;
      StatusLayout historyListState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (historyListState == null) {
        break missingId;
      }

      id = R.id.history_swipe_refresh;
      SwipeRefreshLayout historySwipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (historySwipeRefresh == null) {
        break missingId;
      }

      id = R.id.select_all;
      MaterialButton selectAll = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_cancel;
      MaterialButton selectCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (selectCancel == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Cast to MaterialToolbar here, while GenreListBinding casts the same R.id.toolbar to the
      // appcompat Toolbar. The view in this layout must be a MaterialToolbar or the cast throws.
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Checked last. If it is missing, the error names topPanel even though every stored view was
      // found.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout and runs only after all nine lookups succeed.
      return new HistoryListBinding((CoordinatorLayout) rootView, historyDelete, historyList,
          historyListState, historySwipeRefresh, selectAll, selectCancel, selectGroup, toolbar);
    }
    // Reached only by a break. The message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
