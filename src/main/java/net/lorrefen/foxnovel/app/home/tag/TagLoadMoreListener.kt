/*
 * Loads the next page of the tag's books when the scroll listener asks for more. It reads page,
 * tag and both filter ids from the fragment's view model and wraps the result or error in a
 * ComponentResource. That value goes to resultSubject, not stateSubject, so no LOADING state is
 * emitted.
 */
package net.lorrefen.foxnovel.app.home.tag

import androidx.recyclerview.widget.RecyclerView
import net.lorrefen.foxnovel.app.home.HomeMultiCallback
import net.lorrefen.foxnovel.app.home.model_helpers.LoadMoreRecyclerViewScrollListener
import app.state.ComponentResource
import app.state.ResourceState as LoadingState

class TagLoadMoreListener(private val target: TagBookListFragment, linearLayoutManager: RecyclerView.LayoutManager) :
    LoadMoreRecyclerViewScrollListener(linearLayoutManager) {

    override fun fetchMoreData() {
        setIsLoadMore(true)
        target.controller.showLoadMore()
        target.viewModel.run {
            // Kept in the view model's disposables, so onCleared cancels a load still running.
            disposables.add(
                repository.searchGenreBooks(
                    page,
                    null, tag, filterFirst?.first, filterSecond?.first
                ).map {
                    return@map ComponentResource(LoadingState.SUCCESS, it)
                }.onErrorReturn { @Suppress("UNCHECKED_CAST") (HomeMultiCallback(6).apply(it) as ComponentResource<app.feedback.data.CommentPage>) }
                    .doOnSuccess { resultSubject.onNext(it) }
                    .subscribe()
            )
        }
    }
}
