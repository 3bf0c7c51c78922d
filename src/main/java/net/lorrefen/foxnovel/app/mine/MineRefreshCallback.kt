/*
 * Handles two account-page events for the fragment. On pull-to-refresh it reloads every data
 * source the page shows. On an activity result it shows a retain dialog when the fragment's
 * retainViewModel yields retain data with charge info. Both bodies run inside with(mineFragment),
 * so bare names resolve against the fragment.
 */
package net.lorrefen.foxnovel.app.mine

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.MinePageBinding
import com.google.common.reflect.RetainDialogListener
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.app.payment.dialog.RetainDialog

class MineRefreshCallback(private val mineFragment: MineFragmentNew) :
    SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<ActivityResult> {
    override fun onRefresh() {
        with(mineFragment){
        val binding = binding as MinePageBinding
        // Shows the spinner and re-enables load-more before the reloads start.
        binding.refreshLayout.isRefreshing = true
        loadMoreListener.setHasMoreData(true)
        // The balance trigger passes only with a login and at most once per 300 ms, so fast
        // repeated pulls send one balance request.
        mineViewModel.balanceTriggerSubject.onNext(1)
        mineViewModel.requestPaymentChannelsPayList()
        // true resets the preference-book paging to its first page.
        mineViewModel.getPreferenceBookList(true)
        mineViewModel.getUserCenterMotionMenu(true)
        vipViewModel.actionSubject.onNext(0x1)
        mainViewModel.requestUserBadge()
        mineController.refreshData()
    }
    }

    override fun onActivityResult(result: ActivityResult) {
        with(mineFragment){
            // Nothing is shown when this returns null or when the data has no chargeInfo.
            val data =
                retainViewModel.consumeRetainData()
            data?.let { retainInfo ->
                val mChargeInfo = retainInfo.chargeInfo
                mChargeInfo?.let {
                    // Prices are in hundredths. A priceValue of 499 becomes 4.99 and is formatted
                    // with the currency's symbol.
                    val priceString =
                        AppUtils.formatPriceWithSymbol(
                            it.priceValue / 100f,
                            it.currencyCode
                        )
                    val originalPriceString =
                        AppUtils.formatPriceWithSymbol(
                            it.originalPrice / 100f,
                            it.currencyCode
                        )
                    val coinNumString = it.coinNum.toString()
                    val premiumNumString =
                        it.premiumNum.toString()
                    val dialog: RetainDialog =
                        RetainDialog.newInstance(
                            coinNumString,
                            premiumNumString,
                            mChargeInfo.badgeText,
                            priceString,
                            originalPriceString,
                            mChargeInfo.badgeColor,
                            retainInfo.channel,
                            retainInfo.sourceTag
                        )
                    dialog.retainListener = RetainDialogListener(
                            this,
                                false,
                            dialog,
                            mChargeInfo
                        )
                    // Shown in the fragment's childFragmentManager under the tag "retainDialog";
                    // the show is then tracked with the charge id and retain id.
                    dialog.show(
                            childFragmentManager,
                        "retainDialog"
                    )

                    SensorsAnalytics.trackRecallDialogShow(
                        mChargeInfo.id,
                        mChargeInfo.retainId.toString()
                    )
                }
            }
        }
    }
}
