/*
 * One receiver class serves three roles, fixed by type at construction. Type 0 resets the
 * fragment's state helper and reloads for any non-null intent. Type 1 pushes the battery level
 * into the page view and relays it out on each time tick. Any other type handles reading
 * reminders: it reschedules when no next time arrives, and shows a swipe-dismiss toast only for a
 * new remind that carries ids. Every branch reaches straight into the fragment's fields, so it
 * must be registered only while those exist.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.view.ViewGroup
import app.framework.common.ui.reader_group.extra.MultiClickListener
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.swipedismiss.SwipeDismissToast
import util.DisplayUtils

/**
 * type 0: reload, type 1: battery and time updates, other: reading remind.
 */
class ReaderBroadcastReceiver(val fragment: ReaderFragment, val type: Int) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        when (type) {
            0 -> {
                if (intent != null) {
                    fragment.mStateHelper.reset()
                    fragment.viewModel.reload()
                }
            }

            1 -> {
                // A null intent throws here in types 1 and remind, unlike type 0, which skips it.
                intent!!
                if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                    // A missing extra reports level 0.
                    val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
                    fragment.binding.pageView.setBattery(level)
                } else if (Intent.ACTION_TIME_TICK == intent.action) {
                    // The relayout runs with no chapter shift and no animation, so the visible
                    // page stays in place.
                    fragment.binding.pageView.refreshLayout(
                        pushDownPreviousChapter = false,
                        offsetXAffectedLeftChapter = false,
                        isAnim = false
                    )
                }
            }

            else -> {
                intent!!
                val nextTime = intent.getLongExtra("next_time", 0)
                // An absent extra reads as 0, so a missing next_time also triggers rescheduling.
                if (nextTime == 0L) {
                    fragment.scheduleRemind()
                }

                val isNewRemind =
                    intent.getBooleanExtra("new_remind", false)
                val message =
                    intent.getStringExtra("message") ?: ""
                val ids =
                    intent.getIntArrayExtra("ids") ?: IntArray(0)

                // An empty ids array or a false new_remind flag shows nothing, though rescheduling
                // above may still have run.
                if (ids.isNotEmpty() && isNewRemind) {
                    val swipeToast = SwipeDismissToast(fragment.requireContext()).apply {
                        // If the fragment has no view, this cast throws.
                        setContainer(fragment.view?.rootView as ViewGroup)
                        toastView.setIcon(R.drawable.ic_mission_checked_sp)

                        toastView.setMessage(message)

                        toastView.setAutoHide(4 * 1000)

                        toastView.setMargin(DisplayUtils.dpToPx(8))
                    }

                    swipeToast.toastView.setOnButtonClickListener(MultiClickListener(20, ReaderClickListener(fragment, ids, 2), swipeToast))

                    swipeToast.show()
                }
            }
        }
    }

}
