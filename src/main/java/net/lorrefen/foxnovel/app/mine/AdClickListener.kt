/*
 * Handles taps on the rating dialog's buttons, choosing behaviour by the type code given at
 * construction: 0 opens feedback for a logged-in user or login otherwise, 1 opens this app's store
 * page, and any other code only closes the dialog. Every branch dismisses the dialog and then
 * reports the click to Sensors analytics.
 */
package net.lorrefen.foxnovel.app.mine

import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.elritix.data.drawer.cache.LoginIntentFactory
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.app.help.FeedBackActivity

class AdClickListener(private val dialog: RatingDialog, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type){
            0 -> {
                val openFeedback: () -> Unit = {
                    dialog.startActivity(Intent(dialog.requireContext(), FeedBackActivity::class.java))
                }
                // Only a logged-in user may leave a suggestion; otherwise go to login
                if (RepositoryProvider.currentUserId() > 0){
                    openFeedback.invoke()
                }else {
                    LoginIntentFactory.launch(dialog.requireContext())
                }
                // The dialog closes whether feedback or login was started, and only after that
                // call has used requireContext().
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                // Passes the app's own package name and the Play Store package as the market to
                // open.
                AppUtils.openMarket(dialog.requireContext(), dialog.requireContext().packageName, "com.android.vending")
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
