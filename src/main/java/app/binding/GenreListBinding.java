/*
 * Binds the genre list screen: a coordinator root holding a toolbar, a filter row with a search
 * filter text, and an Epoxy list with a swipe-refresh layout and a status view. bind finds seven
 * child ids in a fixed order, casting each, and throws naming the first id it cannot find.
 * topPanel is checked for presence, but only the other six views and the root reach the
 * constructor. The three getters give the list, refresh and status views second names and return
 * the same objects as the fields.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;


public final class GenreListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat filterGroup;

  @NonNull
  public final EpoxyRecyclerView genreListList;

  @NonNull
  public final SwipeRefreshLayout genreListRefresh;

  @NonNull
  public final StatusLayout genreListState;

  @NonNull
  public final AppCompatTextView searchFilter;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order differs from field order: searchFilter comes first and rootView fourth. Anyone
   * calling this directly must follow this signature, as bind does.
   */
  public GenreListBinding(@NonNull AppCompatTextView searchFilter,
      @NonNull LinearLayoutCompat filterGroup, @NonNull Toolbar toolbar,
      @NonNull CoordinatorLayout rootView, @NonNull SwipeRefreshLayout genreListRefresh,
      @NonNull EpoxyRecyclerView genreListList, @NonNull StatusLayout genreListState) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.genreListList = genreListList;
    this.genreListRefresh = genreListRefresh;
    this.genreListState = genreListState;
    this.searchFilter = searchFilter;
    this.toolbar = toolbar;
  }

  /** The list, its refresh and its status views under the names the genre page reads. */
  public final EpoxyRecyclerView getGenreList() { return genreListList; }
  /**
   * Returns the same object as genreListRefresh.
   */
  public final SwipeRefreshLayout getRefreshLayout() { return genreListRefresh; }
  /**
   * Returns the same object as genreListState.
   */
  public final StatusLayout getStateLayout() { return genreListState; }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreListBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so the error after the labeled block names exactly
    // the first view not found.
    int id;
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.genre_list_list;
      EpoxyRecyclerView genreListList = (EpoxyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (genreListList == null) {
        break missingId;
      }

      id = R.id.genre_list_refresh;
      SwipeRefreshLayout genreListRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (genreListRefresh == null) {
        break missingId;
      }

      id = R.id.genre_list_state;
      StatusLayout genreListState = (StatusLayout) ViewBindings.findChildViewById(rootView, id);
      if (genreListState == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The cast here only needs an androidx.appcompat Toolbar. HistoryListBinding casts the same
      // R.id.toolbar to MaterialToolbar.
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Presence check only: bind fails if topPanel is absent, but the AppBarLayout is not passed
      // on.
      id = R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }

      // The arguments follow the constructor's own order, not the order of the lookups above.
      return new GenreListBinding(searchFilter, filterGroup, toolbar, (CoordinatorLayout) rootView,
          genreListRefresh, genreListList, genreListState);
    }
    // Reached only through a break, with id still holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
