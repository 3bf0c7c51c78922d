/*
 * Runs on the UI thread after an offer-wall request fails. It closes the loading dialog of a
 * pending show and replaces any visible toast with a failure message.
 */
package net.lorrefen.foxnovel.app.rewards.mission

import android.widget.Toast
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R

class ShowFailureToastRunnable(val fragment: MissionFragment) : Runnable {
    override fun run() {
        // Both conditions must hold; a pending flag with no dialog showing is left set.
        if (fragment.offerWallPending && fragment.loadingDialog.isShowing) {
            fragment.loadingDialog.dismiss()
            fragment.offerWallPending = false
        }
        val ctx = fragment.requireContext()
        val text = fragment.getString(R.string.offer_wall_failed)
        // Replace any toast that is still on screen with the new one
        AppUtils.toast?.cancel()
        val toast = Toast.makeText(ctx.applicationContext, text, Toast.LENGTH_SHORT)
        AppUtils.toast = toast
        toast?.setText(text)
        AppUtils.toast?.show()
    }
}
