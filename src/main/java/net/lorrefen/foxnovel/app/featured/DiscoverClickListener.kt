/*
 * Routes taps on the discover header: type 0 opens the message screen through the fragment's
 * startAfterLogin with source page "home", and any other type opens search directly.
 */
package net.lorrefen.foxnovel.app.featured

import android.content.Intent
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.app.message.MessageActivity
import net.lorrefen.foxnovel.app.search.SearchActivity

class DiscoverClickListener(private val fragment: DiscoverFragment, private val type: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        val discoverFragment = fragment
        when (type) {
            0 -> {
                // The click is reported to analytics right after this call returns, whether or not
                // the starter has run yet.
                discoverFragment.startAfterLogin(
                    sourcePage = "home",
                    starter = {
                        val context = discoverFragment.requireContext()
                        context.startActivity(Intent(context, MessageActivity::class.java))
                    })
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                // Any type other than 0 ends here, including the 1 that the search bar uses.
                val context = discoverFragment.requireContext()
                context.startActivity(Intent(context, SearchActivity::class.java))
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
