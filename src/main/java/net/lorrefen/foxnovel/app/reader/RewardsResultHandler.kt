/*
 * Shows the reading-rewards success toast and ignores the resource's contents.
 */
package net.lorrefen.foxnovel.app.reader

import app.state.ComponentResource
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R

internal class RewardsResultHandler(private val readerFragment: ReaderFragment) : (ComponentResource<*>) -> Unit {
    /**
     * Neither the state nor the data of the resource is checked here.
     */
    override fun invoke(resourceState: ComponentResource<*>) {
        AppUtils.showShortToast(
            readerFragment.requireContext(),
            readerFragment.getString(R.string.reading_rewards_success)
        )
    }
}
