/*
 * Routes a click on a filter view to one of two static methods of
 * TagBookListFragment$mFilterLayout$2$1$1. Each call passes the fragment, binding and layout
 * captured at construction, plus the clicked view.
 */
package net.lorrefen.foxnovel.app.home.tag;

import android.view.View;

import app.binding.ItemFilterSearchDisplayBinding;

public final class TagFilterClickListener implements View.OnClickListener {

    public final TagBookListFragment fragment;
    public final ItemFilterSearchDisplayBinding callback;
    public final FilterLayout layout;
    public final int filterType;

    public TagFilterClickListener(TagBookListFragment fragment, ItemFilterSearchDisplayBinding callback,
                                  FilterLayout layout, int filterType) {
        this.filterType = filterType;
        this.fragment = fragment;
        this.callback = callback;
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        // A filterType of 0 calls b; any other value calls a.
        if (filterType == 0) {
            TagBookListFragment$mFilterLayout$2$1$1.b(this.fragment, this.callback, this.layout, view);
        } else {
            TagBookListFragment$mFilterLayout$2$1$1.a(this.fragment, this.callback, this.layout, view);
        }
    }
}
