/*
 * One listener class serves two clicks on HomeFragment, chosen by action. Action 0 resets and
 * reloads the home list. Any other value opens the activity center when notifications are enabled,
 * and otherwise opens the notification settings. Every click is then reported to
 * SensorsDataAutoTrackHelper.
 */
package net.lorrefen.foxnovel.app.home

import android.content.Intent
import android.net.Uri
import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import net.lorrefen.foxnovel.R

class HomeFragmentClickListener(private val fragment: HomeFragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // The loading state is shown and paging re-enabled first; the view model is then
                // reset and its items cleared before loadData(true) refills them.
                fragment.mStateHelper.showLoading()
                fragment.loadMoreListener.setHasMoreData(true)
                val viewModel = fragment.viewModel
                viewModel.reset()
                viewModel.items.clear()
                viewModel.loadData(true)
            }

            else -> {
                val context = fragment.requireContext()
                if (fragment.notificationEnabled) {
                    // Opens the activity center through the app's navigation link
                    val uri = Uri.Builder()
                        .scheme(context.getString(R.string.navigation_uri_scheme))
                        .authority(context.getString(R.string.navigation_uri_host))
                        .path("actcenter")
                        .build()
                    val intent = Intent("elritix.intent.action.NAVIGATION", uri)
                    // setPackage keeps resolution of this implicit navigation intent inside this
                    // app's own package.
                    intent.setPackage(context.packageName)
                    intent.addCategory("android.intent.category.DEFAULT")
                    fragment.startActivity(intent)
                } else {
                    fragment.startActivity(com.bumptech.glide.EventLoggers.notificationSettingsIntent(context))
                }
            }

        }

        // Runs after either branch, so every click, including the reload, is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
