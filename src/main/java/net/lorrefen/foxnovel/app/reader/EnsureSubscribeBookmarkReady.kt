/*
 * Used as a predicate that ignores the resource and passes only once the view model has loaded
 * book detail.
 */
package net.lorrefen.foxnovel.app.reader

import app.state.ComponentResource

internal class EnsureSubscribeBookmarkReady(private val fragment: ReaderFragment) :
    Function1<ComponentResource<*>, Boolean> {
    override fun invoke(state: ComponentResource<*>): Boolean {
        return fragment.viewModel.bookDetail != null
    }
}
