/*
 * Reports a failed load of further preference books by turning the throwable's code and
 * description into an error state and emitting it with null data.
 */
package net.lorrefen.foxnovel.app.mine

import a5.ThrowableUtils

import app.state.ComponentResource as Resource
import app.state.ResourceState

// Publishes a failed load of further preference books.
private class MorePreferenceBookErrorHandler(
    private val model: AccountCenterViewModel
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        // This is the same subject the success handler feeds.
        model.morePreferenceBookResultSubject.onNext(
            Resource(ResourceState.Error(ThrowableUtils.code(it), ThrowableUtils.desc(it)), null)
        )
    }
}
