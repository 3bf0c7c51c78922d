/*
 * Sends a click on a search-result filter item to one of three static handlers on
 * SearchResultFragment$mFilterLayout$2$1$1. It passes on the fragment, item binding and filter
 * layout captured at construction, together with the clicked view.
 */
package net.lorrefen.foxnovel.app.search;

import android.view.View;

import app.binding.ItemFilterSearchDisplayBinding;

public final class SearchResultClickListener implements View.OnClickListener {
    public final SearchResultFragment fragment;
    public final ItemFilterSearchDisplayBinding filterItem;
    public final SearchFilterLayout filterLayout;
    public final int kind;

    public SearchResultClickListener(SearchResultFragment fragment, ItemFilterSearchDisplayBinding filterItem, SearchFilterLayout filterLayout, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.filterItem = filterItem;
        this.filterLayout = filterLayout;
    }


    @Override
    public final void onClick(View v) {
        // The order runs opposite to SearchFilterCallback: kind 0 picks the first-filter handler,
        // 1 the second, and any other value the third.
        switch (kind) {
            case 0:
                SearchResultFragment$mFilterLayout$2$1$1.onFirstFilterClick(fragment, filterItem, filterLayout, v);
                break;
            case 1:
                SearchResultFragment$mFilterLayout$2$1$1.onSecondFilterClick(fragment, filterItem, filterLayout, v);
                break;
            default:
                SearchResultFragment$mFilterLayout$2$1$1.onThirdFilterClick(fragment, filterItem, filterLayout, v);
                break;
        }
    }
}
