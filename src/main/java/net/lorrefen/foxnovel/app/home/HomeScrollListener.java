/*
 * Load-more scroll listener for the home list. When the base class calls fetchMoreData, it hands
 * the request straight to the fragment's loadMoreRecommends.
 */
package net.lorrefen.foxnovel.app.home;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.foxnovel.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

/**
 * Home Page Scroll Listener
 */
public final class HomeScrollListener extends LoadMoreRecyclerViewScrollListener {

    public final HomeFragment fragment;

    public HomeScrollListener(HomeFragment fragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void fetchMoreData() {
        // Unlike the genre listener, it sets no load-more flag and shows no footer here.
        fragment.loadMoreRecommends();
    }
}
