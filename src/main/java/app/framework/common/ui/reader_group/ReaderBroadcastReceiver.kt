/*
 * Receives broadcasts for the reader fragment and acts according to the mode fixed at
 * construction. Mode 1 passes the battery level and the time tick to the page view. Mode 0 reacts
 * to a balance top-up: it subscribes a VIP book, or it unlocks or reloads the current chapter.
 * Mode 2 only sets a flag on the fragment. Any other mode reads a report message, may stop the
 * report timer, and may show a toast with a report button.
 */
package app.framework.common.ui.reader_group

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.framework.common.ui.reader_group.extra.MultiClickListener
import app.framework.common.ui.reader_group.unlock.ReaderUnlockBulkAdapter
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import app.feedback.data.UnlockItem
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.swipedismiss.SwipeDismissToast
import util.DisplayUtils
import app.framework.common.ui.reader_group.WelvaNoClickListener as PopupReportListener
import app.framework.common.ui.reader_group.BookReaderViewModel as WelvaNoViewModel

class ReaderBroadcastReceiver(private val fragment: WelvaNoFragment, private val mode: Int) :
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        // The analytics hook runs first for every broadcast, before any mode branch.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent)
        when (mode) {
            1 -> {
                // When the level extra is missing, the battery level defaults to 0. The value is
                // passed to setBattery as it arrives.
                if (Intent.ACTION_BATTERY_CHANGED == intent!!.action) {
                    val level = intent.getIntExtra(
                        BatteryManager.EXTRA_LEVEL,
                        0
                    )
                    WelvaNoFragment.requireBinding(fragment).readerPageView.setBattery(level)
                } else if (Intent.ACTION_TIME_TICK == intent.action) {
                    // On each minute tick the page view is refreshed with all three flags false.
                    WelvaNoFragment.requireBinding(fragment).readerPageView.refresh(
                        false,
                        false,
                        false
                    )
                }
            }
            0 -> {
                // In this mode a null intent does nothing.
                if (intent != null) {
                    // For a VIP book, the current chapter id is stored as lastPageIndex before the
                    // whole book is subscribed.
                    if (fragment.getReaderViewModel().isVipBook) {
                        fragment.lastPageIndex =
                            fragment.getReaderViewModel().getCurrentChapter().id
                        WelvaNoViewModel.subscribeBook(fragment.getReaderViewModel())
                    } else {
                        var pay = false
                        var lock = 0
                        // On a payment chapter, the state of the page's auto-unlock checkbox is
                        // sent to prepareSubject and mirrored in the settings view before the
                        // reload.
                        if (fragment.binding!!.readerPageView.mCurrentChapterItem is PaymentChapterItem) {
                            pay = true
                            val top =
                                fragment.binding!!.readerPageView.currentPageView?.contentView?.findViewById<View>(
                                    R.id.payment_auto_unlock
                                )
                            if (top is AppCompatCheckBox) {
                                fragment.getReaderViewModel().prepareSubject.onNext(top.isChecked)
                                fragment.binding!!.readerSettingView.setAutoUnlock(top.isChecked)
                            }
                        }

                        // The payment page shows as a page of its own as well: its chapter is bought with the topped-up balance.
                        pay = pay || fragment.binding!!.readerPageView.pageView?.pageType == com.welvano.app.model.PageItem.PageStyle.PAYMENT
                        // The unlock page shows as a page of its own (the reader view holds no chapter item for it).
                        if (fragment.binding!!.readerPageView.pageView?.pageType == com.welvano.app.model.PageItem.PageStyle.UNLOCK) {
                            // lock takes the count of the selected UnlockItem in the bulk adapter.
                            // If the list view is missing or its adapter is of another type, lock
                            // stays 0.
                            val recycler =
                                fragment.binding!!.readerPageView.currentPageView?.contentView
                                    ?.findViewById<View>(R.id.unlock_list)
                            if (recycler != null && recycler is RecyclerView) {
                                val adapter = recycler.adapter
                                if (adapter is ReaderUnlockBulkAdapter) {
                                    val unlockItem =
                                        adapter.data[adapter.selectedPosition] as UnlockItem
                                    lock = unlockItem.count
                                }
                            }
                        }
                        // The unlock page's chosen chapters are unlocked with the topped-up balance
                        // (the page loads them again); any other page loads its chapter again.
                        val model = fragment.getReaderViewModel()
                        // For example, a selected count of 5 calls unlockChapter(currentId,
                        // isAutoSubscribe, 5). A count of 0 refreshes the chapter instead, with
                        // pay true if either payment check matched.
                        if (lock > 0) model.unlockChapter(model.getCurrentChapter().id, model.isAutoSubscribe, lock)
                        else model.refreshChapter(model.getCurrentChapter().id, pay)
                    }
                }
            }
            2 -> {
                // Only sets shouldRefreshPayment; this branch does nothing else.
                fragment.shouldRefreshPayment = true
            }

            else -> {

                // A next_time of 0, which is also the default when the extra is missing, stops the
                // report timer.
                val time = intent!!.getLongExtra("next_time", 0L)
                if (time == 0L) {
                    fragment.stopReportTimer()
                }
                val remind = intent.getBooleanExtra("new_remind", false)
                val message = intent.getStringExtra("message") ?: ""
                val ids = intent.getIntArrayExtra("ids") ?: IntArray(0)
                // The toast appears only when the intent carries at least one id and new_remind is
                // true. A missing message shows as empty text.
                if (ids.isNotEmpty() && remind) {
                    // The toast is attached to the root of the fragment's view, hides itself after
                    // 4000 ms and uses an 8 dp margin.
                    SwipeDismissToast(fragment.requireContext())
                        .also { toast ->
                            toast.container = (fragment.view?.rootView as? ViewGroup)!!
                            toast.toastView().setIcon(R.drawable.ic_mission_checked_sp)
                            toast.toastView().setMessage(message)
                            toast.toastView().setAutoHide(4000L)
                            toast.toastView().setMargin(DisplayUtils.dpToPx(8))
                            // The button click goes through MultiClickListener with 20 and with a
                            // report listener in mode 2 that carries the ids.
                            toast.toastView().setOnButtonClickListener(
                                MultiClickListener(
                                    20,
                                    PopupReportListener(fragment, ids, 2),
                                    toast
                                )
                            )
                            toast.show()
                        }
                }
            }
        }
    }
}
