/*
 * Holds a fixed reference to the SearchActivity passed in at construction.
 */
package net.lorrefen.foxnovel.app.search;

public final class SearchActivityHolder {
    public final SearchActivity activity;

    public SearchActivityHolder(SearchActivity activity) {
        this.activity = activity;
    }
}
