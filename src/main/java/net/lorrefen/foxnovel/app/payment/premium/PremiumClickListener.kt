/*
 * Shared click handler for the premium list: type 0 leaves the screen by back navigation, and any
 * other type clears the list and reloads it from page 0.
 */
package net.lorrefen.foxnovel.app.payment.premium

import android.view.View

class PremiumClickListener(private val fragment: PremiumListFragment, private val type: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                fragment.activity?.onBackPressed()
            }
            else -> {
                fragment.mStateHelper.reset()
                fragment.mViewModel.page = 0
                fragment.mViewModel.disposables.clear()
                // Emptying the adapter before the request makes the fragment restart its date
                // headers when page 0 arrives.
                fragment.mAdapter.setNewData(null)
                fragment.mViewModel.requestPremiumList(fragment.mViewModel.page)
            }
        }
    }
}
