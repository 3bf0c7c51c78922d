/*
 * Routes reader-screen clicks by the action code fixed at construction to back navigation, app-bar
 * and system-UI toggling, index-list scrolling, or resetting a state helper and reloading content,
 * bookmarks or catalog. Each click is then reported to the analytics auto-tracker.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderViewClickListener(
    val fragment: ReaderFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> fragment.requireActivity().onBackPressed()
            1 -> {
                // Both branches need the state helper to report an error; otherwise action 1
                // changes nothing but is still tracked.
                if (fragment.controlsShown && fragment.mStateHelper.isError()) {
                    fragment.toggleControls(false)
                } else if (fragment.mStateHelper.isError()) {

                    // Hiding: fullscreen and hide-navigation flags are added, the bar slides up by
                    // its own height, and the immersive flags are added once the slide ends.
                    if (fragment.binding.appBarLayout.isShown) {
                        fragment.requireView().apply {
                            systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        }
                        fragment.binding.appBarLayout.animate().translationY(-fragment.binding.appBarLayout.height.toFloat())
                            .withEndAction {
                                fragment.requireView().apply {
                                    systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_IMMERSIVE or
                                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                }
                            }
                    } else {
                        // Showing: the immersive flags are cleared when the slide back to 0
                        // starts, and layout-fullscreen is added after a 50 ms delay.
                        fragment.requireView().apply {
                            postDelayed({
                                systemUiVisibility = systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            }, 50)
                        }
                        fragment.binding.appBarLayout.animate().translationY(0f).withStartAction {
                            fragment.requireView().apply {
                                systemUiVisibility = systemUiVisibility and View.SYSTEM_UI_FLAG_IMMERSIVE.inv() and
                                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY.inv()
                            }
                        }
                    }
                }
            }
            2 -> {
                // Selects the index row for the current chapter and marks the reader as on its
                // first page.
                val chapterPosition = fragment.findChapterPosition(fragment.viewModel.currentChapter.id)
                fragment.binding.indexList.setSelection(chapterPosition)
                fragment.isFirstPage = true
            }
            // Scrolls over 200 ms to the row before nextPageIndex; for example, 5 scrolls to row
            // 4. Nothing happens while nextPageIndex is 0 or less.
            3 -> if (fragment.nextPageIndex > 0) {
                fragment.binding.indexList.smoothScrollToPositionFromTop(fragment.nextPageIndex - 1, 0, 200)
            }
            // Scrolls to the top, but only under the same nextPageIndex guard as action 3.
            4 -> if (fragment.nextPageIndex > 0) {
                fragment.binding.indexList.smoothScrollToPositionFromTop(0, 0, 200)
            }
            5 -> fragment.toggleControls(false)
            6 -> {
                fragment.mStateHelper.reset()
                fragment.viewModel.reload()
            }
            7 -> {
                fragment.mBookmarkStateHelper.reset()
                fragment.viewModel.reloadBookmarks()
            }
            else -> {
                // Any code outside 0–7, negative ones included, resets the catalog state and
                // reloads the catalog with true.
                fragment.mBookIndexStateHelper.reset()
                fragment.viewModel.reloadCatalog(true)
            }
        }
        // Runs after every branch, even when the branch did nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
