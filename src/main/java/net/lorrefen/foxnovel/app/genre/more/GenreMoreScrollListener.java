package net.lorrefen.foxnovel.app.genre.more;

import androidx.recyclerview.widget.RecyclerView;

import net.lorrefen.foxnovel.app.home.model_helpers.LoadMoreRecyclerViewScrollListener;

/**
 * Loads the next page of genre search results, using the view model's group and both filters as
 * they stand at scroll time.
 */
public final class GenreMoreScrollListener extends LoadMoreRecyclerViewScrollListener {

    public final GenreMoreFragment fragment;

    public GenreMoreScrollListener(GenreMoreFragment fragment, RecyclerView.LayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public final void fetchMoreData() {
        // The load flag and footer are set before the request is built.
        setIsLoadMore(true);
        fragment.getController().showLoadMore();
        // The view model asks for the page after the last one, with the filters as they stand now.
        fragment.getViewModel().requestMoreResult();
    }
}
