/*
 * Connects the external web fragment's toolbar menu and pull-to-refresh gesture to its web view. A
 * refresh resets and shows the progress bar, then reloads the page. The more item opens the
 * fragment's menu dialog through its child fragment manager.
 */
package net.lorrefen.foxnovel.app.web

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.R

class WebToolbarListener(private val fragment: ExtenalWebFragment) :
    SwipeRefreshLayout.OnRefreshListener,
    Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.web_action_refresh) {
            fragment.binding.progressBar.progress = 0
            fragment.binding.progressBar.visibility = View.VISIBLE
            fragment.binding.webView.reload()
        } else if (item.itemId == R.id.web_action_more) {
            val menu = fragment.createMenuDialog()
            menu.show(fragment.childFragmentManager, null)
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        // Returns true for every item, unhandled ones included, so each click counts as consumed.
        return true
    }

    override fun onRefresh() {
        fragment.binding.progressBar.progress = 0
        fragment.binding.progressBar.visibility = View.VISIBLE
        fragment.binding.webView.reload()
        // The swipe spinner stops at once; load progress shows in the progress bar instead.
        fragment.binding.refreshLayout.isRefreshing = false
    }
}
