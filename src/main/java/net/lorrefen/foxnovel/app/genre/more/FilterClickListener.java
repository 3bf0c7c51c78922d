/*
 * Click listener holding a fragment, an item binding, a FilterLayout and an integer mode. On each
 * click it passes all three and the clicked view to one of two static handlers.
 */
package net.lorrefen.foxnovel.app.genre.more;

import android.view.View;

import app.binding.ItemFilterSearchDisplayBinding;

import net.lorrefen.foxnovel.app.home.tag.FilterLayout;

public final class FilterClickListener implements View.OnClickListener {

    public final int mode;
    public final GenreMoreFragment fragment;
    public final ItemFilterSearchDisplayBinding item;
    public final FilterLayout layout;

    public FilterClickListener(GenreMoreFragment fragment, ItemFilterSearchDisplayBinding item, FilterLayout layout, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.item = item;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        // mode selects which filter action handles the click
        switch (mode) {
            case 0:
                GenreMoreFragment$mFilterLayout$2$1$1.onFirstFilterClick(fragment, item, layout, view);
                return;
            // Every mode other than 0, including negative values, goes to the second handler.
            default:
                GenreMoreFragment$mFilterLayout$2$1$1.onSecondFilterClick(fragment, item, layout, view);
                return;
        }
    }
}
