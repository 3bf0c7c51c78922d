/*
 * Routes swipe-to-refresh, load-more, item-click, child-click and RxJava error-mapping callbacks
 * to the fragment, dialog, view model or list item held in target. In the methods that branch,
 * kind picks the branch and target is cast to the type that branch expects, so a mismatched pair
 * fails with ClassCastException only when the callback fires. onItemChildClick and
 * onLoadMoreRequested ignore kind and always cast target to a single type.
 */
package app.framework.common.ui.reader_group.sameauthor

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import a5.ThrowableUtils as ErrorMessages


import com.chad.library.adapter.base.BaseQuickAdapter

import databinding.ChannelRecommendBinding


import group.deny.app.util.ToastUtil
import group.deny.snsauth.AuthFragment

import dao.k_2

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream


import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.sameauthor.SameAuthorFragment
import net.lorrefen.foxnovel.app.feedback.user.UserFeedBackFragment
import net.lorrefen.foxnovel.app.genre.more.GenreMoreFragment
import net.lorrefen.foxnovel.app.gift.RewardDialog
import net.lorrefen.foxnovel.app.home.channel.ChannelRecommendFragment
import net.lorrefen.foxnovel.app.home.epoxy_models.TopTagsItem
import net.lorrefen.foxnovel.app.home.more.HomeMoreFragment
import net.lorrefen.foxnovel.app.ranking.RankingViewModel
import net.lorrefen.foxnovel.app.reading_preference.epoxy_models.PreferenceItem

import org.json.JSONObject

import app.state.ErrorState as ErrorInfo
import app.state.ComponentResource as ResultState



// One object serving many callback interfaces; kind selects which behaviour runs against target.
class CallbackDispatcher(
    val target: Any,
    val kind: Int,
) : SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
    BaseQuickAdapter.OnItemChildClickListener, io.reactivex.functions.Function<Any?, Any?> {

/**
 * Maps a failed ranking load into an error ResultState with no data; every kind takes this branch
 * and target must be a RankingViewModel.
 */
override fun apply(t: Any?): Any? {
    when (kind) {
        else -> {
            val error = t as Throwable
            val viewModel = target as RankingViewModel
            val page = viewModel.page
            // Rolls the page counter back one step but never below 1: page 3 becomes 2, while page
            // 1 stays 1.
            if (page > 1) {
                viewModel.page = page - 1
            }
            // The error code comes from ExceptionTransform and the text from ErrorMessages, and
            // they are resolved independently from the same Throwable.
            val code = com.elritix.common.transform.ExceptionTransform.resolveError(error).code
            val desc = ErrorMessages.describe("desc", error)
            return ResultState(ErrorInfo(code, desc), null)
        }
    }
}

override fun onRefresh() {
    // Kind 0 is SameAuthorFragment, 20 is GenreMoreFragment, 22 is ChannelRecommendFragment, and
    // any other value falls to HomeMoreFragment.
    when (kind) {
        0 -> {
            val fragment: SameAuthorFragment = (target as SameAuthorFragment)
            fragment.viewModel.loadOtherBooks()
        }
        20 -> {
            val fragment: GenreMoreFragment = (target as GenreMoreFragment)
            // Load-more is re-enabled before the controller refresh, so a list that had reached
            // its end can page again after refreshing.
            fragment.viewModel.setHasMoreData(true)
            fragment.controller.refresh()
        }
        22 -> {
            val fragment: ChannelRecommendFragment = (target as ChannelRecommendFragment)
            // The double-bang throws if the fragment's view binding has already been cleared.
            val binding = fragment.binding!!
            (binding as ChannelRecommendBinding).refreshLayout.isRefreshing = true
            fragment.loadMoreAdapter.setHasMoreData(true)
            fragment.controller.refreshData()
            fragment.viewModel.refresh()
        }
        else -> {
            val fragment: HomeMoreFragment = (target as HomeMoreFragment)
            fragment.viewModel.refresh()
        }
    }
}

/**
 * Kind 23 reports the tapped tag name to a TopTagsItem; any other kind goes to a PreferenceItem.
 */
fun onItemClick(view: View, itemView: View, position: Int) {
    when (kind) {
        23 -> {
            val item = (target as TopTagsItem)
            item.listener?.invoke(item.recommend.tags[position].name)
        }
        else -> {
            val item: PreferenceItem = (target as PreferenceItem)
            val clickListener = item.listener
            // The row changes only when a listener exists and returns true. A null listener or a
            // false result leaves the row untouched.
            if (clickListener != null && clickListener.invoke(item.list[position]) as Boolean) {
                val tvPreference = itemView.findViewById<TextView>(R.id.tv_preference)
                val imvChecked = itemView.findViewById<AppCompatImageView>(R.id.imv_checked)

                // Selection and the check mark flip together. Note that a GONE check mark becomes
                // INVISIBLE, not VISIBLE.
                tvPreference.isSelected = !tvPreference.isSelected
                imvChecked.visibility = if (imvChecked.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
            }
        }
    }
}

override fun onItemChildClick(
adapter: BaseQuickAdapter<*, *>?,
view: View?,
position: Int
){
val dialog: RewardDialog = (target as RewardDialog)

// Both the dialog and its adapter record the new position, and the adapter then redraws every row
// so the old highlight clears.
dialog.selectedPosition = position
dialog.giftAdapter.selectedPosition = position
dialog.giftAdapter.notifyDataSetChanged()

// Equal balance is enough: 100 coins against a price of 100 shows the send button.
if (dialog.coinBalance >= dialog.gifts[position].price) {

val binding = dialog.mBinding

binding.commitButton.text = dialog.requireContext().getString(R.string.send_gift_dia)
binding.commitButton.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
binding.commitButton.isEnabled = true
        } else {
// When coins are short, the button switches to get-coins text but stays enabled.
val binding = dialog.mBinding
binding.commitButton.text = dialog.requireContext().getString(R.string.get_coins_dia)
binding.commitButton.setBackgroundResource(R.drawable.dia_send_gift_commit_bg)
val context = dialog.requireContext()
val label = dialog.getString(R.string.insufficient_balance)
// The toast held in ToastUtil is cancelled first, so repeated taps replace the message instead of
// queueing several.
ToastUtil.toast?.cancel()
val toast = Toast.makeText(context.applicationContext, label, Toast.LENGTH_SHORT)
ToastUtil.toast = toast
toast?.setText(label)
ToastUtil.toast?.show()
binding.commitButton.isEnabled = true
}
}

override fun onLoadMoreRequested() {
val fragment: UserFeedBackFragment = (target as UserFeedBackFragment)
// The current item count serves as the offset: with 20 feedback items loaded, loadMore receives
// 20.
fragment.viewModel.loadMore(fragment.adapter.data.size)

}

    // SameAuthorFragment builds its refresh listener with the target alone: kind 0.
    constructor(target: Any) : this(target, 0)
}
