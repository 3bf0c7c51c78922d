/*
 * Forwards the inherited load-more scroll listener's fetchMoreData hook to the given fragment's
 * loadMoreRecommends, so paging of recommendations runs through that fragment; the layout manager
 * goes only to the base class.
 */
package net.lorrefen.foxnovel.app.exclusive;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.foxnovel.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

public final class ExclusiveLoadMoreListener extends LoadMoreRecyclerViewScrollListener {
    public final ExclusiveFragment fragment;

    public ExclusiveLoadMoreListener(ExclusiveFragment fragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void fetchMoreData() {
        fragment.loadMoreRecommends();
    }
}
