/*
 * When run, applies one view change to the fragment's binding, chosen by action. Codes 1 and 3
 * both hide settingBackground and appBarLayout, and codes 2 and 5 both show them. Code 4 hides
 * bottomPanel, any unlisted code shows it, and 0 turns off keepScreenOn on the page view.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View

class ReaderViewRunnable(
    val fragment: ReaderFragment,
    val action: Int,
) : Runnable {
    override fun run() {
        when(action) {
            // Each branch uses binding!!, so running once the binding is null throws
            // NullPointerException.
            0 -> {
                fragment.binding!!.pageView.keepScreenOn = false
            }
            1 -> {
                fragment.binding!!.settingBackground.visibility = View.GONE
                fragment.binding!!.appBarLayout.visibility = View.GONE
            }
            2 -> {
                fragment.binding!!.settingBackground.visibility = View.VISIBLE
                fragment.binding!!.appBarLayout.visibility = View.VISIBLE
            }
            3 -> {
                fragment.binding!!.settingBackground.visibility = View.GONE
                fragment.binding!!.appBarLayout.visibility = View.GONE
            }
            4 -> {
                fragment.binding!!.bottomPanel.visibility = View.GONE
            }
            5 -> {
                fragment.binding!!.settingBackground.visibility = View.VISIBLE
                fragment.binding!!.appBarLayout.visibility = View.VISIBLE
            }
            else -> {
                fragment.binding!!.bottomPanel.visibility = View.VISIBLE
            }
        }
    }
}
