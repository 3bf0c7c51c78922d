/*
 * Handles taps inside comment list items, and load-more requests. A tap on the like count checks
 * the network, then runs AddLikeAction behind the login gate with request code 666. A tap on the
 * more icon shows a highlight popup anchored at the tapped view, using one of the fragment's two
 * popup layouts. Its report row, and its delete row when that layout is used, are wired to
 * MoreActionClickListener. Load-more calls getAllComments without resetting page.
 */
package net.lorrefen.foxnovel.app.comment

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import group.deny.highlight.PopupHighlight
import app.feedback.data.Comment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.startAfterLogin
import net.lorrefen.foxnovel.app.comment.PopMoreActionBuilder as PopupMoreActionCallback

class CommentListListener(
    val fragment: CommentFragment
) : BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast assumes every adapter item is a Comment; a null view matches no branch and does
        // nothing.
        val comment = adapter.data[position] as Comment
        when (view?.id) {
            R.id.comment_item_like_num -> {
                // Without a network, only a toast is shown; neither the login gate nor the like
                // request starts.
                if (!AppUtils.isNetworkConnected(fragment.requireContext())) {
                    fragment.apply {
                        AppUtils.showToast(requireContext(), getString(R.string.no_network))
                    }
                    return
                }
                fragment.startAfterLogin(666, callback = AddLikeAction(fragment,position,comment))
            }
            R.id.iv_more_action -> {
                val item = adapter.getItem(position) as Comment
                // The id compared with item.userId comes from
                // RepositoryProvider.getBookshelfCount() as written.
                val uid = RepositoryProvider.getBookshelfCount()
                // Only the author's own comments get the layout with the delete entry
                val view2 = if (item.userId != uid) fragment.popSingleLayout else fragment.popMoreLayout
                // popMoreAction is kept so the row listeners can dismiss this popup after a tap.
                val popMoreAction = PopupHighlight(fragment).apply {
                    addHighlight(PopupMoreActionCallback(view,view2))
                    autoDismiss()
                    interceptTouch()
                    show()
                }
                // Both layouts are expected to contain ll_report; the (position, item) argument
                // order selects MoreActionClickListener's report branch.
                val popAction = view2.findViewById<LinearLayoutCompat>(R.id.ll_report)
                popAction.setOnClickListener(MoreActionClickListener(fragment, popMoreAction, position, item))
                // This is a reference comparison, so the delete row is wired only when the
                // popMoreLayout instance was chosen above.
                if (view2 == fragment.popMoreLayout ) {
                    val popDelete = view2.findViewById<LinearLayoutCompat>(R.id.ll_delete)
                    // The swapped (item, position) argument order selects the delete branch.
                    popDelete.setOnClickListener(
                        MoreActionClickListener(fragment,popMoreAction, item, position))
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        fragment.viewModel.getAllComments()
    }
}
