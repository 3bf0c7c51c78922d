/*
 * Serves as one click listener for many screens. It branches on kind and casts the untyped target
 * and payload to what that branch expects, so a wrong trio throws ClassCastException when clicked.
 * Branches 4, 5 and 6 return early and skip the auto-tracking call at the end. Every other branch
 * finishes by reporting the click to Sensors Data.
 */
package app.framework.common.ui.reader_group.extra

import android.view.View
import androidx.work.PostedTask
import clicks.ClickRecorder
import clicks.DefaultClickRecorder
import com.google.android.gms.measurement.internal.ReaderNavigator
import com.linecorp.linesdk.widget.LoginButton
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.binding.PaymentBinding
import deeplink.DeepLinkHandler
import group.deny.app.analytics.SensorsAnalytics
import app.feedback.data.ActCenterInfo
import app.feedback.data.Book
import app.feedback.data.FreeBook
import app.feedback.data.VipInfo
import net.lorrefen.foxnovel.actiondialog.dialog.DialogSixController
import net.lorrefen.foxnovel.app.genre.more.BookGenreListItem
import net.lorrefen.foxnovel.app.genre.more.GenreMoreAdapter
import net.lorrefen.foxnovel.app.home.epoxy_models.ChannelBookLikeItem
import net.lorrefen.foxnovel.app.home.tag.TagListItem
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.FreeOrderTitleItem
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineActItem
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineBookItem
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineFreeBookItem
import net.lorrefen.foxnovel.app.mine.epoxy_models.MineTopItem
import net.lorrefen.foxnovel.app.newuser_recommend.BookViewHolder
import net.lorrefen.foxnovel.app.newuser_recommend.NewUserBookAdapter
import net.lorrefen.foxnovel.app.newuser_recommend.NewUserRecommendFragmentHolder
import net.lorrefen.foxnovel.app.ranking.epoxy_models.BookRankingItem
import net.lorrefen.foxnovel.app.rewards.mission.CheckInSuccessDialog
import net.lorrefen.foxnovel.app.rewards.mission.data.DialogRecommendBannerSer
import net.lorrefen.foxnovel.app.search.SearchResultAdapter
import net.lorrefen.foxnovel.widgets.swipedismiss.SwipeDismissToast

internal class MultiClickListener(
    private val kind: Int,
    private val target: Any,
    private val payload: Any?,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Here target is a one-argument function, and it receives payload even when
                // payload is null.
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(payload)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val lambda = payload as () -> Unit
                // The callback runs only for a positive status, so a status of 0 or below ignores
                // the click.
                if ((target as Book).status > 0) { lambda.invoke() }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val lambda = target as (Any) -> Unit
                // Only the book's author is passed on, not the book itself.
                lambda.invoke((payload as Book).author)
            }
            3 -> {
                val binding = target as PaymentBinding
                @Suppress("UNCHECKED_CAST")
                val paymentRefresh = payload as () -> Unit
                // Loading is shown before the refresh starts, so the state is visible while the
                // refresh runs.
                binding.productPageState.showLoading()
                paymentRefresh.invoke()
            }
            4 -> {
                // The click is handed to LoginButton.j with the wrapped listener and view, then
                // the method returns without tracking.
                LoginButton.j(target as LoginButton, payload as View.OnClickListener, v); return
            }
            5 -> {
                val recorder: ClickRecorder = target as DefaultClickRecorder
                (payload as View.OnClickListener).onClick(v)
                recorder.record(1)
                return
            }
            6 -> {
                DialogSixController.onBookItemClick(target as DialogSixController, payload as Book, v)
                return
            }
            7 -> {
                val item = target as BookGenreListItem
                val name = payload as String
                // The genre name and the book id as text go to the optional callback, and a null
                // callback makes the click do nothing.
                item.onGenreClick?.invoke(name, item.book.id.toString())
            }
            8 -> {
                target as GenreMoreAdapter
                payload as String
            }
            9 -> {
                val item = target as ChannelBookLikeItem
                val name = payload as String
                // The optional callbacks in this branch and the next two do nothing when null.
                item.onTagClick?.invoke(name)
            }
            10 -> {
                val item = target as TagListItem
                val name = payload as String
                item.onTagClick?.invoke(name)
            }
            11 -> {
                val item = target as FreeOrderTitleItem
                val title = payload as String
                item.onTitleClick?.invoke(title)
            }
            12 -> {
                val item = target as MineActItem
                val actInfo = payload as ActCenterInfo
                item.listener?.invoke(actInfo)
            }
            13 -> {
                val item = target as MineBookItem
                val book = payload as Book
                item.listener?.invoke(book)
            }
            14 -> {
                val item = target as MineFreeBookItem
                val book = payload as FreeBook
                item.listener?.invoke(book)
            }
            15 -> {
                val item = target as MineTopItem
                val userVip = payload as VipInfo
                // Unlike the other items, vipListener is not nullable, so it always receives the
                // VIP link.
                item.vipListener.invoke(userVip.link)
            }
            16 -> {
                val adapter = target as NewUserBookAdapter
                val holder = payload as BookViewHolder
                // The position is read at click time, so it reflects the holder's current place in
                // the adapter and indexes items for book and trace ids.
                val position = holder.bindingAdapterPosition
                val bookId = adapter.items[holder.bindingAdapterPosition].bookId
                val traceId = adapter.items[holder.bindingAdapterPosition].traceId
                // The adapter must also be a NewUserRecommendFragmentHolder to reach its fragment.
                val fragment = (adapter as NewUserRecommendFragmentHolder).fragment
                // The position is passed in both index slots, together with the fragment's total
                // count and the "new_user" source.
                SensorsAnalytics.trackBookClick(position, position, fragment.totalCount, "new_user", bookId.toString(), traceId)
                // The reader for the clicked book opens from the hosting fragment.
                fragment.startActivity(ReaderNavigator.readerIntent(fragment.requireContext(), bookId, 0, "new_user", "2", 4))
            }
            17 -> {
                val item = target as BookRankingItem
                val genreTagId = payload as String
                item.flItemClick?.invoke(genreTagId)
            }
            18 -> {
                val holder = target as CheckInSuccessDialog
                val data = payload as DialogRecommendBannerSer
                val hint = "checkin_popup "
                // The banner link opens with the dialog's context, then the dialog is dismissed.
                DeepLinkHandler().handle(holder.requireContext(), data.url, hint)
                holder.dismiss()
            }
            19 -> {
                (target as SearchResultAdapter)
                    .itemClickListener?.invoke(payload as String)
            }
            else -> {
                val block = target as View.OnClickListener
                val toast = payload as SwipeDismissToast
                // The wrapped listener runs first. The toast's running animation is then
                // cancelled, and a PostedTask built from the toast and 28 is queued on its content
                // view, so it runs after this click returns.
                block.onClick(v)
                toast.contentView().animate().cancel()
                toast.contentView().post(PostedTask(toast, 28))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
