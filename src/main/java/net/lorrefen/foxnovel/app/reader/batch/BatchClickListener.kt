/*
 * Handles every click in the batch subscribe dialog, choosing the action from the clickId fixed at
 * construction and using the fragment's state and view model through with(fragment). A bulk-unlock
 * click compares the user's coins with the chosen price and either asks the view model to unlock
 * chapters or opens the payment screen. Other ids show a balance tip, dismiss the dialog, or
 * reload. Each path reports the click to the analytics tracker.
 */
package net.lorrefen.foxnovel.app.reader.batch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.english.injection.RepositoryProvider
import group.deny.highlight.PopupHighlight as HighlightContainer
import app.location.PopupBuilder as HighlightOptions
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.payment.PayActivity

class BatchClickListener(
    private val fragment: BatchSubscribeFragment,
    private val clickId: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(fragment) {
            when (clickId) {
                CLICK_BULK_COUNT -> {
                    currentChapter?.let {
                        val currentChapterInfo = RepositoryProvider.getUserInfo() ?: run {
                            // The early return skips the tracking call at the end, so the click is
                            // reported here before leaving.
                            SensorsDataAutoTrackHelper.trackViewOnClick(v)
                            return
                        }
                        // Spendable coins are balance plus bonus coins plus the fragment's
                        // totalCoins. For example, 100 + 20 + 30 = 150 unlocks an item priced 120,
                        // while a price of 200 opens the payment screen.
                        val total = currentChapterInfo.balance + currentChapterInfo.bonusCoins + totalCoins

                        if (total >= it.price) {
                            viewModel.subscribeChapters(it.unlockCount)
                        } else {
                            startActivity(PayActivity.createIntent(requireContext(), true, bookId.toString(), "reader"))
                        }
                    }
                }
                CLICK_BALANCE -> {
                    val bottomLayoutView = LayoutInflater.from(requireContext()).inflate(R.layout.pop_reader_balance_tips_bottom, null)
                    bottomLayoutView.findViewById<TextView>(R.id.tips).text = getString(
                        R.string.reader_subscribe_balance_desc,
                        wallet?.balance ?: 0,
                        wallet?.bonusCoins ?: 0,
                        totalCoins,
                    )

                    // The tip is attached to the dialog window's root view, so the cast needs the
                    // dialog and its window to exist.
                    val mBottomLayout = dialog?.window?.decorView as ViewGroup
                    val mTipsHighlight = HighlightContainer(container = mBottomLayout)

                    mTipsHighlight.add {
                        HighlightOptions.Builder()
                            .setLayoutView(bottomLayoutView)
                            .build()
                    }
                    mTipsHighlight.setEnableHighlight(false)
                    mTipsHighlight.setInterceptBackPressed(true)
                    mTipsHighlight.show()
                }
                CLICK_NEGATIVE -> dismiss()
                CLICK_CLOSE -> {
                    // Unlike the negative button, closing first notifies the fragment's dismiss
                    // callback.
                    onDismissCallback?.invoke()
                    dismiss()
                }
                else -> {
                    // Any other id acts as a retry. Clearing subscriptions before prepare stops
                    // earlier loads from emitting after the new one starts.
                    this.mStateHelper.reset()
                    viewModel.onCleared()
                    viewModel.prepare()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    companion object {
        const val CLICK_BULK_COUNT = 0
        const val CLICK_BALANCE = 1
        const val CLICK_NEGATIVE = 2
        const val CLICK_CLOSE = 3
    }
}
