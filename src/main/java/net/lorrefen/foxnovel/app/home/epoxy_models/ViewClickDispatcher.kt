/*
 * Routes a click to the handler of one of many screen models, picked by the integer kind fixed at
 * construction, so one listener class serves every clickable item. Each branch casts target to the
 * type tied to its kind, then calls that object's callback, dismisses a dialog or backs out of a
 * screen. The clicked view is then reported to the analytics helper.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import androidx.core.app.ActivityCompat
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.main.OnNavigationViewControl
import net.lorrefen.foxnovel.app.wallet.WalletFragment
import net.lorrefen.foxnovel.app.web.MenuItemViewHolder
import app.reward.UserEarnedRewardDialog
import androidx.fragment.app.Fragment

/**
 * target and kind must be paired, because the when below casts target to the type bound to kind; a
 * mismatched pair throws ClassCastException on the first click.
 */
class ViewClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                with(target as net.lorrefen.foxnovel.app.home.epoxy_models.ErrorItem) {
                    listener?.invoke(recommend.code)
                }
            }

            1 -> {
                with(target as net.lorrefen.foxnovel.app.home.epoxy_models.HomeBookRankingItem) {
                    listener?.invoke(book, recommend, sensorData)
                }
            }
            2 -> {
                with(target as net.lorrefen.foxnovel.app.home.epoxy_models.RankErrorItem) {
                    listener?.invoke(index, rankTitle)
                }
            }
            3 -> {
                with(target as net.lorrefen.foxnovel.app.home.epoxy_models.RankTitleItem) {
                    listener?.invoke(rankTitle)
                }
            }
            4 -> {
                with(target as net.lorrefen.foxnovel.app.home.epoxy_models.TitleItem) {
                    // Example: url "list" with id 5 becomes "list?name=5", while "list?p=2"
                    // becomes "list?p=2&name=5"; an empty url stays empty and still reaches the
                    // listener.
                    var url = recommend.url
                    // Append the recommend id as the "name" query parameter
                    if (url.isNotEmpty()) url += "${if (url.contains("?")) "&" else "?"}name=${recommend.id}"

                    listener?.invoke(url)
                }
            }
            5 -> {
                with(target as net.lorrefen.foxnovel.app.library.LibraryFragment) {
                    val activity = requireActivity()
                    // The tab switches only when the host activity implements
                    // OnNavigationViewControl; otherwise the click does nothing but get tracked.
                    if (activity is OnNavigationViewControl) {
                        val nav = (activity as MainActivity).mBinding.bottomNavigation
                        // Setting selectedItemId selects the second entry of navItemIds, which the
                        // bottom navigation handles like a user tap on that tab.
                        nav.selectedItemId = (activity as MainActivity).navItemIds[1]
                    }
                }
            }
            6 -> {
                with(target as net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.FreeOrderChapterItem) {
                    listener?.invoke(chapter)
                }
            }
            7 -> {
                with(target as net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.FreeOrderEventItem) {
                    listener?.invoke()
                }
            }
            8 -> {
                with(target as net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.FreeOrderRecommendItem) {
                    listener?.invoke(recommend, posId)
                }
            }
            9 -> {
                with(target as net.lorrefen.foxnovel.app.mine.epoxy_models.MineMotionMenuItem) {
                    listener?.invoke()
                }
            }
            10 -> {
                with(target as net.lorrefen.foxnovel.app.mine.epoxy_models.MineNotificationsItem) {
                    listener?.invoke()
                }
            }
            11 -> {
                with(target as net.lorrefen.foxnovel.app.mine.epoxy_models.MineRecommendTitleItem) {
                    listener?.invoke()
                }
            }
            12 -> {
                with(target as net.lorrefen.foxnovel.app.mine.epoxy_models.MineUnlockedItem) {
                    listener?.invoke()
                }
            }
            13 -> {
                with(target as net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentBanner) {
                    listener?.invoke()
                }
            }
            14 -> {
                with(target as net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelDialogItem) {
                    // Only the channel code is passed on, so the listener tells channels apart by
                    // code.
                    listener?.invoke(paymentChannel.code)
                }
            }
            15 -> {
                with(target as net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelItem) {
                    listener?.invoke(paymentChannel.code)
                }
            }
            16 -> {
                with(target as net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentChannelTitleDialogItem) {
                    listener?.invoke()
                }
            }
            17 -> {
                with(target as net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentFuelBagSkuItem) {
                    // This listener exposes onClick and receives the clicked view rather than item
                    // data.
                    listener?.onClick(view)
                }
            }
            18 -> {
                with(target as net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuDialogItem) {
                    // Passes the item's own itemPosition field, not anything read from the clicked
                    // view.
                    listener?.invoke(itemPosition)
                }
            }
            19 -> {
                with(target as net.lorrefen.foxnovel.app.payment.epoxy_models.PaymentSkuItem) {
                    listener?.invoke(product)
                }
            }
            20 -> {
                with(target as net.lorrefen.foxnovel.app.profile.ImageUCopActivity) {
                    // finishAfterTransition plays the activity's exit transition when one is set,
                    // then finishes it.
                    ActivityCompat.finishAfterTransition(this)
                }
            }
            21 -> {
                with(target as net.lorrefen.foxnovel.app.ranking.epoxy_models.BookRankingItem) {
                    listener?.invoke(book, position)
                }
            }

            22 -> {
                with((target as net.lorrefen.foxnovel.app.rewards.mission.epoxy.MissionPointWallItem)) {
                    // Uses pointWallListener rather than listener and passes the pointWall held by
                    // the item.
                    pointWallListener?.invoke(pointWall)
                }
            }

            23 -> {
                (target as net.lorrefen.foxnovel.app.settings.email.EmailSetupDialog).dismiss()
            }

            // Hands the click to the hosting activity's back handling, so the screen closes as if
            // the back key were pressed.
            24 -> {
                (target as WalletFragment).requireActivity().onBackPressed()
            }

            25 -> {
                (target as MenuItemViewHolder).apply {
                    // Calls onClick with the view holder itself, not the item, and only while item
                    // is non-null; a null item leaves only the tracking call.
                    item?.also { onClick.invoke(this) }
                }
            }

            26 -> {
                (target as UserEarnedRewardDialog).dismiss()
            }

            else -> (target as Fragment).requireActivity().onBackPressed()
        }
        // Runs after whichever branch completes, so each click whose cast succeeds is reported,
        // while a failed cast throws before this line. Any kind not listed above, negatives
        // included, reaches the default branch, which treats target as a Fragment and backs out.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}
