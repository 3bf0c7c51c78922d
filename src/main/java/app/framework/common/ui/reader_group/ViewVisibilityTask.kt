/*
 * Changes the visibility of reader panels when it runs, as the start or end action of a panel
 * animation. Actions 0 and 4 hide the setting background and the top panel. Actions 2 and 5 show
 * them. Action 1 hides the bottom panel and action 3 shows it. Any other value turns keepScreenOn
 * off on the page view.
 */
package app.framework.common.ui.reader_group

import android.view.View

class ViewVisibilityTask(private val fragment: WelvaNoFragment, private val action: Int) :
    Runnable {

    override fun run() {
        when (action) {
            0 -> {
                fragment.binding!!.readerSettingBackground.visibility = View.GONE
                fragment.binding!!.topPanel.visibility = View.GONE
            }
            1 -> {
                fragment.binding!!.readerBottomPanel.visibility = View.GONE
            }
            2 -> {
                fragment.binding!!.readerSettingBackground.visibility = View.VISIBLE
                fragment.binding!!.topPanel.visibility = View.VISIBLE
            }
            3 -> {
                fragment.binding!!.readerBottomPanel.visibility = View.VISIBLE
            }
            4 -> {
                fragment.binding!!.readerSettingBackground.visibility = View.GONE
                fragment.binding!!.topPanel.visibility = View.GONE
            }
            5 -> {
                fragment.binding!!.readerSettingBackground.visibility = View.VISIBLE
                fragment.binding!!.topPanel.visibility = View.VISIBLE
            }
            else -> {
                // Any action outside 0 to 5, negative values included, ends up here.
                fragment.binding!!.readerPageView.keepScreenOn = false
            }
        }
    }
}
