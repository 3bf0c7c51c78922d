/*
 * Handles the clicks of a TagBookListFragment by targetId: 0 retries the search from page 0, 1
 * finishes the hosting activity, and any other id opens the filter panel. On first use the panel
 * is attached to the activity's content frame. Later opens only show it again and seed its pending
 * choices from the applied ones, which TagClickListener then commits or discards.
 */
package net.lorrefen.foxnovel.app.home.tag

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class TagFragmentClickListener(private val target: TagBookListFragment, private val targetId: Int)
    : View.OnClickListener {

    override fun onClick(v: View?) {
        when (targetId) {
            0 -> stateHelperClick(target,v)
            //返回
            1-> target.requireActivity().finish().also {
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                target.run {
                    filterLayout.apply {
                        // A panel with no parent has never been attached, so it is added to the
                        // activity's content frame rather than just made visible.
                        if (value.parent == null) {
                            //第一次需要手动添加view
                            (requireActivity().window.decorView as ViewGroup).findViewById<FrameLayout>(
                                android.R.id.content
                            ).addView(this.value)
                        } else {
                            //保持上次状态，将其切换为显示模式
                            this.value.apply {
                                visibility = View.VISIBLE
                                // Seeding pending from applied means reopening without confirming
                                // shows the last committed filter, not a half-made choice.
                                this.pendingFirst = this.appliedFirst
                                this.pendingSecond = this.appliedSecond
                                this.pendingThird = this.appliedThird
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                }
            }
        }

    }
}

/** The retry button of the tag list's error state: the search starts again from the first page. */
internal fun stateHelperClick(fragment: TagBookListFragment, v: View?) {
    // Setting page to 0 first makes requestSearchResult emit a LOADING state before the new
    // request.
    fragment.viewModel.page = 0
    fragment.viewModel.requestSearchResult()
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
}
