/*
 * Reacts to a vote result. On success, it redraws the adapter row whose position is the pair's
 * first value. On error, it shows a toast built from the error's message and code.
 */
package net.lorrefen.foxnovel.app.bookdetail

import group.deny.app.util.AppUtils
import app.state.ComponentResource
import app.state.ErrorState
import app.state.SuccessState

internal class VoteResultHandler(private val fragment: BookDetailFragment) :
    Function1<ComponentResource<Pair<Int, *>>, Unit> {
    override fun invoke(resource: ComponentResource<Pair<Int, *>>) {
        val data = resource.data
        // Any other state changes nothing, and a success with null data is also ignored.
        when (val state = resource.state) {
            is SuccessState -> data?.let { fragment.detailAdapter.notifyItemChanged(it.first) }
            is ErrorState -> AppUtils.showToast(
                fragment.requireContext(),
                androidx.work.ErrorMessages.errorText(fragment.requireContext(), state.message, state.code)
            )
        }
    }
}
