/*
 * Handles clicks with one listener whose mode picks the action. The actions are: going back,
 * toggling the top panel and system bars in the error state, selecting the current chapter in the
 * catalog, scrolling the catalog to its end or start, and resetting a state helper before asking
 * the view model to reload, request bookmarks or update the loading state. Every mode ends by
 * recording the click for analytics.
 */
package app.framework.common.ui.reader_group

import android.view.View
import com.google.android.material.internal.SystemUiRunnable
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ReaderClickHandler(private val fragment: WelvaNoFragment, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.requireActivity().onBackPressed()
            }
            1 -> {
                // When the menu is shown in the error state, toggleSystemBars handles it.
                // Otherwise the top panel is toggled by hand. Outside the error state this mode
                // does nothing.
                if (fragment.isMenuShown && fragment.mStateHelper.isError) {
                    fragment.toggleSystemBars()
                } else if (fragment.mStateHelper.isError) {
                    if (fragment.binding!!.topPanel.isShown) {
                        // Hiding adds the fullscreen and immersive flags and slides the panel up
                        // by its own height. After the animation, ViewVisibilityTask action 4 sets
                        // the setting background and the top panel to GONE.
                        fragment.requireView().systemUiVisibility = fragment.requireView().systemUiVisibility or
                                View.SYSTEM_UI_FLAG_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        fragment.binding!!.topPanel.animate()
                            .translationY(-fragment.binding!!.topPanel.height.toFloat())
                            .withEndAction(
                                ViewVisibilityTask(
                                    fragment,
                                    4
                                )
                            )
                    } else {
                        // Showing posts SystemUiRunnable(1, view) after 50 ms and slides the panel
                        // back to 0. Action 5 makes the views visible at the start of the
                        // animation, so the slide can be seen.
                        val view = fragment.requireView()
                        view.postDelayed(SystemUiRunnable(1, view), 50L)
                        fragment.binding!!.topPanel.animate().translationY(0f)
                            .withStartAction(
                                ViewVisibilityTask(
                                    fragment,
                                    5
                                )
                            )
                    }
                }
            }
            2 -> {
                // Selects the catalog row that indexOfChapter finds for the current chapter id,
                // then sets isFirstOpen.
                fragment.binding!!.readerCatalogPanel.setSelection(
                    fragment.indexOfChapter(
                        fragment.getReaderViewModel().getCurrentChapter().id
                    )
                )
                fragment.isFirstOpen = true
            }
            3 -> {
                // For example, a visibleRangeEnd of 30 scrolls to row 29 over 200 ms. A value of 0
                // or below skips the scroll.
                if (fragment.visibleRangeEnd > 0) {
                    fragment.binding!!.readerCatalogPanel.smoothScrollToPositionFromTop(
                        fragment.visibleRangeEnd - 1, 0, 200
                    )
                }
            }
            4 -> {
                // The scroll to row 0 is taken only when visibleRangeEnd is above 0.
                if (fragment.visibleRangeEnd > 0) {
                    fragment.binding!!.readerCatalogPanel.smoothScrollToPositionFromTop(0, 0, 200)
                }
            }
            5 -> {
                fragment.toggleSystemBars()
            }
            6 -> {
                // Each reload mode resets its own state helper before making the matching request:
                // mStateHelper here, then the bookmark helper and the index helper in the next
                // branches.
                fragment.mStateHelper.reset()
                fragment.getReaderViewModel().reload()
            }
            7 -> {
                fragment.mBookmarkStateHelper.reset()
                fragment.getReaderViewModel().requestBookmark()
            }
            else -> {
                fragment.mBookIndexStateHelper.reset()
                fragment.getReaderViewModel().updateLoadingState(true)
            }
        }
        // Runs after every branch, including the default one.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }
}

/** Whether the status layout shows its error state. */
val net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver.isError: Boolean get() = isError()
