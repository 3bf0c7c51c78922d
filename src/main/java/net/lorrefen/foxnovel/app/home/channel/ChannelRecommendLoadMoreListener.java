/*
 * Connects the shared load-more scroll listener to a channel recommend fragment. When the base
 * listener asks for more data, the fragment's loadMore is called.
 */
package net.lorrefen.foxnovel.app.home.channel;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.foxnovel.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

public final class ChannelRecommendLoadMoreListener extends LoadMoreRecyclerViewScrollListener {
    public final ChannelRecommendFragment fragment;

    public ChannelRecommendLoadMoreListener(ChannelRecommendFragment fragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void fetchMoreData() {
        // Loading, paging and de-duplication are left to the fragment.
        fragment.loadMore();
    }
}
