/*
 * Routes a view click to an action on a target object, where kind names the target's type. The
 * actions are: closing ViewAllDialog, RewardsDialogFragment, the action dialogs or a highlight
 * guide; going back from or finishing the host activity; passing a payment, genre, ranking or book
 * item's data to that item's listener; and leaving the agreement screen for the next one. Each
 * branch reports the click through SensorsDataAutoTrackHelper.trackViewOnClick after its action.
 * Kinds 6 to 10, 13, and any kind above 28 or below 0 have no branch of their own. They fall into
 * the last branch, which expects a ChannelBookLikeItem.
 */
package app.framework.common.ui.reader_group.dialog

import android.content.Intent
import android.view.View
import androidx.databinding.WorkManagerHelper
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentBanner
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentChannelDialogItem
import app.framework.common.ui.reader_group.payment.epoxy_models.ReaderPaymentSkuDialogItem
import app.rewards.ui.RewardsDialogFragment
import app.rewards.ui.RewardsFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.ad.interstitial.InterstitialAdFragment
import group.deny.highlight.PopupHighlight as HighlightGuide
import net.lorrefen.foxnovel.actiondialog.ActionDialogClickListener
import net.lorrefen.foxnovel.actiondialog.dialog.BaseActionDialog as ActionDialog
import net.lorrefen.foxnovel.actiondialog.dialog.DialogType6
import net.lorrefen.foxnovel.app.agreement.AgreementActivity
import net.lorrefen.foxnovel.app.newuser_recommend.NewUserRecommendActivity
import net.lorrefen.foxnovel.app.genre.epoxy_models.GenreNewItem
import net.lorrefen.foxnovel.app.genre.epoxy_models.GenreTopItem
import net.lorrefen.foxnovel.app.genre.more.BookGenreListItem
import net.lorrefen.foxnovel.app.home.epoxy_models.AllRankingsItem
import net.lorrefen.foxnovel.app.home.epoxy_models.BookChannelFreeItem
import net.lorrefen.foxnovel.app.home.epoxy_models.BookGridItem
import net.lorrefen.foxnovel.app.home.epoxy_models.BookGridSmallItem
import net.lorrefen.foxnovel.app.home.epoxy_models.BookListItem
import net.lorrefen.foxnovel.app.home.epoxy_models.BookListLiteItem
import net.lorrefen.foxnovel.app.home.epoxy_models.BookListSmallItem
import net.lorrefen.foxnovel.app.home.epoxy_models.BookRankingSmallItem
import net.lorrefen.foxnovel.app.home.epoxy_models.BookTopTagItem
import net.lorrefen.foxnovel.app.home.epoxy_models.ChannelBookLikeItem
import net.lorrefen.foxnovel.app.main.MainActivity

// Shared click listener; kind selects the type of target and the action taken on it.
class DialogClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {

    /**
     * Each kind casts the target to one fixed type, and a mismatched pair throws
     * ClassCastException.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {

                // ViewAllDialog passes itself with kind 0 from its close button.
                val dialog = target as ViewAllDialog
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            1 -> {

                val holder = target as ReaderPaymentBanner
                // The banner's act goes to actClickListener. When that listener is null, only the
                // click tracking happens.
                holder.actClickListener?.invoke(holder.act)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            2 -> {

                val item = target as ReaderPaymentChannelDialogItem
                // The channel listener is called without a null check and receives only the
                // channel's channelCode, not the channel itself.
                item.listener.invoke(item.channel.channelCode)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            3 -> {

                val item = target as ReaderPaymentSkuDialogItem
                item.skuClickListener?.invoke(item.sku)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            4 -> {

                val fragment = target as RewardsFragment
                // Goes through the activity's back handling instead of removing the fragment
                // directly. So the activity's back behaviour decides whether a fragment is popped
                // or the activity closes.
                fragment.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            5 -> {

                val dialog = target as RewardsDialogFragment
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            11 -> {

                val fragment = target as InterstitialAdFragment
                // Finishes the whole activity that hosts the interstitial, not just the fragment.
                fragment.requireActivity().finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            12 -> {

                val highlighter = target as HighlightGuide
                // A guide with dismissOnClick false stays on screen, but the click is still
                // tracked.
                if (highlighter.dismissOnClick) {
                    highlighter.dismiss()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            14 -> {

                val dialog = target as ActionDialog
                // The dialog is dismissed before its dialogFlag listener runs with the same view.
                // A null dialogFlag skips the call, while a flag of another type throws
                // ClassCastException.
                dialog.dismiss()
                (dialog.dialogFlag as ActionDialogClickListener?)?.onClick(view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            15 -> {

                val dialog = target as DialogType6
                dialog.dismiss()
                // Same order as kind 14: dismiss first, then the actionListener, if set, gets the
                // clicked view.
                dialog.actionListener?.onClick(view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            16 -> {

                val activity = target as AgreementActivity
                // The report work is enqueued with an empty map before the preference is written.
                WorkManagerHelper.enqueueAdCovertReport(emptyMap())
                // Stores false under "privacy_switch" in the repository's local preferences before
                // leaving the screen.
                activity.viewModel.repo.localSource.preferences.putBoolean(
                    "privacy_switch",
                    false
                )
                val mainIntent = Intent(activity, MainActivity::class.java)
                // The first open goes to the new user's picks instead, which lead on to the main screen.
                if (activity.isFirstOpen) mainIntent.setClass(activity, NewUserRecommendActivity::class.java)
                // Whatever data URI started the agreement screen is forwarded to the next screen;
                // null stays null.
                mainIntent.data = activity.intent.data
                activity.startActivity(mainIntent)
                // Finishing after startActivity takes the agreement screen off the back stack, so
                // pressing back on the next screen does not return to it.
                activity.finish()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            17 -> {

                val item = target as GenreNewItem
                item.genreClickListener?.invoke(item.genre)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            18 -> {

                val item = target as GenreTopItem
                // The group is passed together with realPos, the item's stored position.
                item.groupClickListener?.invoke(item.group, item.realPos)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            19 -> {

                val item = target as BookGenreListItem
                item.bookClickListener?.invoke(item.book)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            20 -> {

                val item = target as AllRankingsItem
                item.rankClickListener?.invoke(item.rankTitle)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            21 -> {

                val item = target as BookChannelFreeItem
                item.bookClickListener?.invoke(
                    item.book,
                    item.posId,
                    item.titleAction,
                    item.sensorData
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            22 -> {

                val item = target as BookGridItem
                item.bookClickListener?.invoke(
                    item.book,
                    item.posId,
                    item.titleAction,
                    item.sensorData
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            23 -> {

                // Unlike kinds 21, 22, 24, 25 and 26, which pass posId and titleAction, this item
                // passes its recommend object and that object's action.
                val item = target as BookGridSmallItem
                item.bookClickListener?.invoke(
                    item.book,
                    item.recommend,
                    item.recommend.action,
                    item.sensorData
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            24 -> {

                val item = target as BookListItem
                item.bookClickListener?.invoke(
                    item.book,
                    item.posId,
                    item.titleAction,
                    item.sensorData
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            25 -> {

                val item = target as BookListLiteItem
                item.bookClickListener?.invoke(
                    item.book,
                    item.posId,
                    item.titleAction,
                    item.sensorData
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            26 -> {

                val item = target as BookListSmallItem
                item.bookClickListener?.invoke(
                    item.book,
                    item.posId,
                    item.titleAction,
                    item.sensorData
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            27 -> {

                val item = target as BookRankingSmallItem
                // Ranking items pass three values: the book, its recommend object and sensorData,
                // with no action.
                item.bookClickListener?.invoke(
                    item.book,
                    item.recommend,
                    item.sensorData
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            28 -> {

                val item = target as BookTopTagItem
                // Tag items pass only the book and recommend, without sensorData.
                item.bookClickListener?.invoke(item.book, item.recommend)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
            else -> {

                // Every kind not matched above arrives here, so its target must be a
                // ChannelBookLikeItem or the cast throws.
                val item = target as ChannelBookLikeItem
                item.bookClickListener?.invoke(item.book, item.sensorData)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)

            }
        }
    }
}
