/*
 * Binds a search result layout whose root is a StatusLayout and exposes a filter divider, a filter
 * group, a filter text and a result list. bind finds those four under the root in order and, if
 * any is absent, throws a NullPointerException naming the first missing ID. The root fills both
 * rootView and statusLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.StatusLayout;

import net.lorrefen.foxnovel.R;


public final class SearchResultViewBinding implements ViewBinding {
  @NonNull
  public final StatusLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayoutCompat filterGroup;

  @NonNull
  public final AppCompatTextView searchFilter;

  @NonNull
  public final RecyclerView resultList;

  /**
   * Holds the same object as rootView, because bind casts the root once and passes it for both
   * parameters.
   */
  @NonNull
  public final StatusLayout statusLayout;

  public SearchResultViewBinding(@NonNull StatusLayout rootView, @NonNull View divider,
      @NonNull LinearLayoutCompat filterGroup, @NonNull AppCompatTextView searchFilter,
      @NonNull RecyclerView resultList, @NonNull StatusLayout statusLayout) {
    this.rootView = rootView;
    this.divider = divider;
    this.filterGroup = filterGroup;
    this.searchFilter = searchFilter;
    this.resultList = resultList;
    this.statusLayout = statusLayout;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_divider;
      // Kept as a plain View, so a widget of any class under filter_divider is accepted; bind
      // stores it in the divider field.
      View filterDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterDivider == null) {
        break missingId;
      }

      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      RecyclerView searchResultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchResultList == null) {
        break missingId;
      }

      // The StatusLayout is the root itself, not a child, so it needs no lookup; the cast throws
      // ClassCastException for a root of any other class.
      StatusLayout statusLayout = (StatusLayout) rootView;

      return new SearchResultViewBinding(statusLayout, filterDivider, filterGroup, searchFilter,
          searchResultList, statusLayout);
    }
    // Each step overwrites id before its lookup, so id is search_result_list here when that view
    // is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
