/*
 * Binds the genre page layout, a ConstraintLayout root holding two EpoxyRecyclerViews, a
 * SwipeRefreshLayout, a StatusLayout, a Toolbar and an AppBarLayout. inflate builds
 * R.layout.genre, optionally adds it to a parent and hands the root to bind. bind can also be
 * called directly on a root inflated elsewhere. bind resolves six ids in order and fails with a
 * NullPointerException naming the first missing one. The app bar is checked but not kept as a
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;


public final class GenrePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EpoxyRecyclerView pageList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final EpoxyRecyclerView topList;

  @NonNull
  public final Toolbar toolbar;

  public GenrePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EpoxyRecyclerView pageList, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull StatusLayout statusLayout, @NonNull EpoxyRecyclerView topList,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pageList = pageList;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.topList = topList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenrePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use the parent to build layout
    // params for the root without adding it. As a result, the root is added at most once, by the
    // addView below.
    View root = inflater.inflate(R.layout.genre, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    // With false, a null parent is allowed and the root comes back unattached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing child throws only after the root is already
    // attached to the parent.
    return bind(root);
  }

  @NonNull
  public static GenrePageBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // A break from any check below skips the return and leaves id at the id of the lookup that
    // failed. For example, if toolbar is missing, the topPanel lookup never runs and the message
    // names toolbar.
    missingId: {
      id = R.id.genre_page_list;
      EpoxyRecyclerView pageList = ViewBindings.findChildViewById(rootView, R.id.genre_page_list);
      if (pageList == null) {
        break missingId;
      }

      id = R.id.genre_page_refresh;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, R.id.genre_page_refresh);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.genre_page_state;
      StatusLayout statusLayout = ViewBindings.findChildViewById(rootView, R.id.genre_page_state);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.genre_top_list;
      EpoxyRecyclerView topList = ViewBindings.findChildViewById(rootView, R.id.genre_top_list);
      if (topList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topPanel;
      AppBarLayout topPanel = ViewBindings.findChildViewById(rootView, R.id.topPanel);
      if (topPanel == null) {
        break missingId;
      }

      return new GenrePageBinding((ConstraintLayout) rootView, pageList, refreshLayout,
          statusLayout, topList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
