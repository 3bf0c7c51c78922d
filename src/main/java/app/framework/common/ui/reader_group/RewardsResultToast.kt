/*
 * Shows the reading-rewards success string as a short toast, whatever the resource holds.
 */
package app.framework.common.ui.reader_group

import android.widget.Toast
import app.state.ComponentResource
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R

internal class RewardsResultToast(
    private val fragment: WelvaNoFragment
) : (ComponentResource<*>) -> Unit {

    override fun invoke(resource: ComponentResource<*>) {
        val context = fragment.requireContext()
        val text = fragment.getString(R.string.reading_rewards_success)
        // Cancelling the shared toast before storing the new one keeps repeated rewards from
        // queueing several toasts.
        AppUtils.toast?.cancel()
        val toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
        AppUtils.toast = toast
        toast?.setText(text)
        AppUtils.toast?.show()
    }
}
