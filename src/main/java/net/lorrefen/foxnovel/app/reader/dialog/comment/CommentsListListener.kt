/*
 * Handles taps inside comment rows and load-more requests for the comments list, acting through
 * the owning CommentsListDialog. A tap on the like count first checks the active network, then
 * either runs AddLikeAction behind the login gate or shows a no-network toast. A tap on the more
 * icon opens a PopupHighlight over the list with one of the dialog's two menu layouts and wires
 * the menu rows to CommentMenuClickListener. Reaching the end of the list asks the dialog's view
 * model for comments again.
 */
package net.lorrefen.foxnovel.app.reader.dialog.comment

import android.net.ConnectivityManager
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import app.feedback.data.Comment
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import group.deny.highlight.PopupHighlight
import net.lorrefen.foxnovel.app.reader.dialog.comment.PopMoreActionBuilder as PopMoreActionCallback
import net.lorrefen.foxnovel.R

class CommentsListListener(
    val dialog: CommentsListDialog
) : BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.RequestLoadMoreListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View?,
        position: Int
    ) {
        val item = adapter.data[position] as Comment
        when (view?.id) {
            R.id.comment_item_like_num -> {
                val context = dialog.requireContext()
                // "connectivity" is the platform's connectivity service name. activeNetworkInfo is
                // null when there is no default network, and that case takes the toast branch.
                val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    dialog.runAfterLogin(
                        requestCode = 2020,
                        action = AddLikeAction(dialog, position, item)
                    )
                } else {
                    // Replace any toast still showing with the no-network message
                    val toastContext = dialog.requireContext()
                    val message = dialog.getString(R.string.no_network)
                    AppUtils.toast?.cancel()
                    AppUtils.toast = Toast.makeText(toastContext.applicationContext, message, Toast.LENGTH_SHORT)
                    AppUtils.toast?.setText(message)
                    AppUtils.toast?.show()
                }
            }
            R.id.iv_more_action -> {
                val itemId = (adapter.getItem(position) as Comment)
                val mode = RepositoryProvider.getBookshelfCount()
                // Unequal userId and getBookshelfCount() values pick popLayoutSingle; equal values
                // pick popLayoutMore, which is the only layout whose delete row gets wired below.
                val popLayout =
                    if (itemId.userId != mode) dialog.popLayoutSingle else dialog.popLayoutMore
                // view is non-null here because view?.id matched a real id, so the !! cannot
                // throw.
                val clickView =
                    view!!.findViewById<AppCompatImageView>(R.id.iv_more_action)
                val popMoreAction = PopupHighlight(dialog.binding!!.commentsList)
                popMoreAction.setHighlightParameter(
                    PopMoreActionCallback(
                        clickView,
                        popLayout
                    )
                )
                popMoreAction.interceptBackPressed()
                popMoreAction.enableClickDismiss()
                popMoreAction.show()
                // The menu layouts belong to the dialog and are reused, so each tap replaces the
                // earlier row listeners with new ones bound to the current item and position.
                popLayout.findViewById<LinearLayoutCompat>(R.id.ll_report)
                    .setOnClickListener(
                        CommentMenuClickListener(
                            dialog,
                            position,
                            item,
                            popMoreAction
                        )
                    )
                // Only the popLayoutMore menu offers deleting the comment
                if (popLayout == dialog.popLayoutMore) {
                    // The argument order matches the second constructor, so this listener gets
                    // mode 1 and deletes instead of reporting.
                    popLayout.findViewById<LinearLayoutCompat>(R.id.ll_delete)
                        .setOnClickListener(
                            CommentMenuClickListener(
                                dialog,
                                popMoreAction = popMoreAction,
                                comment = itemId,
                                position
                            )
                        )
                }
            }
        }
    }

    override fun onLoadMoreRequested() {
        // getAllComments posts the loading state only while page is 0, so later pages load without
        // it.
        dialog.mViewModel.getAllComments()
    }

}
