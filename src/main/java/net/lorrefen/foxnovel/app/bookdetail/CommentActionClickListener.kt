/*
 * Handles a tap on one row of a comment's popup, chosen by kind: 0 acts at once, and any other
 * kind first shows a BookDetailDialog and uses the reason passed to its callback. Either way the
 * work is passed to startAfterLogin and checks ownership there. If the comment's userId matches
 * viewModel.profileRepo.getUserId(), the comment is deleted and removed from detailAdapter;
 * otherwise it is reported.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.view.View
import group.deny.highlight.PopupHighlight

class CommentActionClickListener(
    private val fragment: BookDetailFragment,
    private val popMoreAction: PopupHighlight,
    private val item: BookDetailExpandableItem,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                with(fragment) {
                    startAfterLogin(
                        sourcePage = "details",
                        starter = {
                            if (item.data!!.userId == viewModel.profileRepo.getUserId())
                                deleteComment(position, item.data!!) {
                                    // Removal uses the position captured when the popup opened,
                                    // followed by a full notifyDataSetChanged.
                                    detailAdapter.remove(position)
                                    detailAdapter.notifyDataSetChanged()
                                }
                            else
                                postCommentReport(item.data!!)
                        })
                }
                popMoreAction.dismiss()
            }

            else -> {
                BookDetailDialog(fragment.requireContext()) { reason ->
                    with(fragment) {
                        startAfterLogin(
                            sourcePage = "details",
                            starter = {
                                if (item.data!!.userId == viewModel.profileRepo.getUserId())
                                    deleteComment(position, item.data!!) {
                                        detailAdapter.remove(position)
                                        detailAdapter.notifyDataSetChanged()
                                    }
                                else
                                    postCommentReport(item.data!!, reason)
                            })
                    }
                }.show()
                // The popup is dismissed as soon as the dialog is shown; the dialog's callback
                // still holds item and position.
                popMoreAction.dismiss()
            }
        }
    }
}
