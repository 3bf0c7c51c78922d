/*
 * Applies a loaded listing to the view model by advancing the page counter and cursors, storing
 * its book ids and then publishing success with the listing.
 */
package net.lorrefen.foxnovel.app.mine

import dc.Listing

import app.state.ComponentResource as Resource
import app.state.ResourceState

// Advances the paging state and publishes the loaded preference books.
private class MorePreferenceBookSuccessHandler(
    private val model: AccountCenterViewModel
) : Function1<Listing, Unit> {
    override fun invoke(it: Listing) {
        model.pageIndex++
        model.cursorFrom = it.cursorFrom
        model.cursorTo = it.cursorTo
        // This replaces the stored ids rather than appending to them.
        model.preferenceBookIds = it.bookIds.toIntArray()
        model.morePreferenceBookResultSubject.onNext(Resource(ResourceState.Success, it))
    }
}
