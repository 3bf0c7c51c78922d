/*
 * Handles child-view taps and load-more requests from the comment list of a ChapterCommentDialog.
 * A tap on the like count first checks the network, then passes an AddLikeAction to the dialog's
 * runIfLoggedIn. A tap on the more icon shows a PopupHighlight over the comment list that holds
 * one of two pop layouts. Its report row, and its delete row when that layout is used, get new
 * PopMoreActionClickListener instances for the tapped comment. Load-more calls getAllComments on
 * the dialog's mViewModel.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import group.deny.highlight.PopupHighlight
import net.lorrefen.foxnovel.app.reader.dialog.comment.AddLikeAction as addLikeCallback
import net.lorrefen.foxnovel.app.reader.dialog.comment.PopMoreActionBuilder as ensureViewsPopMoreAction
import app.feedback.data.Comment
import net.lorrefen.foxnovel.R

// class file for synthetic lambda
class CommentAdapterListener(
        private val dialog: ChapterCommentDialog
) : BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The ids matched below are the ones CommentsListAdapter registers with
        // addOnClickListener, and the cast assumes the adapter holds only Comment items.
        val item = adapter.data[position] as Comment
        when (view?.id) {
            R.id.comment_item_like_num -> {
                val context = dialog.requireContext()
                val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    dialog.runIfLoggedIn(
                            1001,
                            addLikeCallback(dialog, position, item)
                    )
                } else {
                    val text = dialog.getString(R.string.no_network)
                    // The toast kept in AppUtils.toast is cancelled before a new one takes its
                    // place, so repeated taps while offline replace the message instead of
                    // queueing several.
                    if (AppUtils.toast != null) {
                        AppUtils.toast!!.cancel()
                    }
                    AppUtils.toast = Toast.makeText(dialog.requireContext().applicationContext, text, Toast.LENGTH_SHORT)
                    if (AppUtils.toast != null) AppUtils.toast!!.setText(text)
                    if (AppUtils.toast != null) AppUtils.toast!!.show()
                }
            }
            R.id.iv_more_action -> {
                val adapterItem = adapter.getItem(position) as Comment
                val myId = RepositoryProvider.getBookshelfCount()
                // Only the author's own comments get the layout with the delete action
                val currPopLayout = if (adapterItem.userId != myId) dialog.popLayoutSingleLazy
                    .value else dialog.popLayoutMoreLazy.value
                val parent = view!!.findViewById<AppCompatImageView>(R.id.iv_more_action)
                // The pop layout may still sit in the parent from an earlier popup, and a view can
                // have only one parent, so it is detached before the popup takes it.
                if (currPopLayout.parent != null) {
                    (currPopLayout.parent as ViewGroup).removeView(currPopLayout)
                }
                val popMoreAction = PopupHighlight(dialog.binding!!.commentsList).apply {
                    setContent(ensureViewsPopMoreAction(parent, currPopLayout))
                }
                popMoreAction.show()
                popMoreAction.hideOther()
                popMoreAction.display()
                val reportLayout = currPopLayout.findViewById<LinearLayoutCompat>(R.id.ll_report)
                // setOnClickListener replaces any listener set on an earlier tap, so the row acts
                // on this position's comment. This constructor order, with the position before the
                // comment, builds the report variant.
                reportLayout.setOnClickListener(
                        PopMoreActionClickListener(dialog,
                                popMoreAction,
                                position, item))
                // Only the layout that has the delete row gets a delete listener. It is built with
                // the constructor that takes the comment before the position, which selects the
                // delete branch.
                if (currPopLayout == dialog.popLayoutMoreLazy.value) {
                    val deleteLayout = currPopLayout.findViewById<LinearLayoutCompat>(R.id.ll_delete)
                    deleteLayout.setOnClickListener(
                            PopMoreActionClickListener(
                                    dialog,
                                    popMoreAction,
                                    adapterItem,
                                    position
                            )
                    )
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        dialog.mViewModel.getAllComments()
    }
}
