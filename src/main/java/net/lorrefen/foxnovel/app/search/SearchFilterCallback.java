/*
 * Sends a child click in a search filter list to one of three static handlers on
 * SearchFilterLayout. The handler is chosen by the kind fixed at construction.
 */
package net.lorrefen.foxnovel.app.search;

import android.view.View;

import app.ui.decoration.SearchItemChildClickListener;

public final class SearchFilterCallback implements SearchItemChildClickListener {
    public final SearchFilterLayout filterLayout;
    public final int kind;

    public SearchFilterCallback(SearchFilterLayout layout, int kind) {
        this.kind = kind;
        filterLayout = layout;
    }

    @Override
    public final void onItemChildClick(View p0, View view, int pos) {
        // Kind 0 goes to the third-filter handler, 1 to the second, and any other value (2 or -1,
        // say) to the first. Only the clicked child view is passed on; the parent view and
        // position are ignored.
        switch (kind) {
            case 0:
                SearchFilterLayout.onThirdFilterClick(filterLayout, view);
                break;
            case 1:
                SearchFilterLayout.onSecondFilterClick(filterLayout, view);
                break;
            default:
                SearchFilterLayout.onFirstFilterClick(filterLayout, view);
                break;
        }
    }
}
