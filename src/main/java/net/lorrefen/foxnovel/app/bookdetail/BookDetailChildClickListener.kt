/*
 * Handles taps on child views of the book detail list and on toolbar menu items for a
 * BookDetailFragment. Item taps branch on the view id. The branches like a comment when the
 * network is up, compose a comment, open the same-author screen, or open a per-comment popup. That
 * popup's rows hand the fragment, popup, item and position to CommentActionClickListener. Menu
 * taps handle share, and every menu tap is tracked and consumed.
 */
package net.lorrefen.foxnovel.app.bookdetail

import net.lorrefen.foxnovel.app.bookdetail.PopMoreActionProvider as BookDetailFragmentEnsureView2PopMoreAction1
import android.content.Context
import android.net.ConnectivityManager
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar.OnMenuItemClickListener as h3
import net.lorrefen.foxnovel.app.bookdetail.sameauthor.SameAuthorActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import group.deny.highlight.PopupHighlight
import net.lorrefen.foxnovel.R

class BookDetailChildClickListener(
    private val fragment: BookDetailFragment
) : BaseQuickAdapter.OnItemChildClickListener, h3 {
    /**
     * Runs inside with(fragment), so requireContext, startAfterLogin, bookId and the popup layouts
     * all resolve on the fragment; a null view or an id not listed here does nothing.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        with(fragment) {
            when (view?.id) {
                R.id.comment_item_like_num -> {
                    // The item is read at position plus headerLayoutCount; the cast and the !!
                    // throw if that entry is not a BookDetailExpandableItem or has null data.
                    val item = adapter.data[adapter.headerLayoutCount + position]
                    val data = (item as BookDetailExpandableItem).data!!
                    val context = requireContext()
                    val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    // A null activeNetworkInfo, meaning no network at all, takes the toast branch
                    // just like a disconnected one.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                        startAfterLogin(
                            requestCode = 665,
                            sourcePage = "details"
                        ) { addLike(position, data) }
                    } else {
                        val toastContext = requireContext()
                        val message = getString(R.string.no_network)
                        // Only one toast is kept on screen at a time
                        AppUtils.toast?.cancel()
                        val toast = Toast.makeText(toastContext.applicationContext, message, Toast.LENGTH_SHORT)
                        AppUtils.toast = toast
                        toast?.setText(message)
                        AppUtils.toast?.show()
                    }
                }

                R.id.detail_comment_item_edit -> {
                    startAfterLogin(
                        requestCode = 665,
                        sourcePage = "details"
                    ) {
                        doPostComment()
                    }
                }

                R.id.detail_all_view -> {
                    SameAuthorActivity.openSameAuthor(requireContext(), bookId, 0)
                }

                R.id.iv_more_action -> {
                    val item = adapter.getItem(position) as BookDetailExpandableItem
                    val popLayout =
                        when (item.data?.let { it.userId == RepositoryProvider.getBookshelfCount() }) {
                            true -> popLayoutMore
                            else -> popLayoutSingle
                        }
                    val popMoreAction = PopupHighlight(fragment)
                    popMoreAction.ensureView(BookDetailFragmentEnsureView2PopMoreAction1(view, popLayout))
                    popMoreAction.prepare()
                    popMoreAction.attach()
                    popMoreAction.show()

                    // popLayoutMore and popLayoutSingle are fragment properties reused on every
                    // tap, so their listeners are set again each time to bind the current item and
                    // position; the report row uses kind 0.
                    popLayout.findViewById<LinearLayoutCompat>(R.id.ll_report)
                        .setOnClickListener(
                            CommentActionClickListener(
                                fragment,
                                popMoreAction,
                                item,
                                position,
                                0
                            )
                        )
                    // Only popLayoutMore gets its delete row wired, with kind 1.
                    when (popLayout) {
                        popLayoutMore -> popLayout.findViewById<LinearLayoutCompat>(
                            R.id.ll_delete
                        )
                            .setOnClickListener(
                                CommentActionClickListener(
                                    fragment,
                                    popMoreAction,
                                    item,
                                    position,
                                    1
                                )
                            )
                    }
                }
            }
        }
    }

    /**
     * Returns true for every item, so each click is consumed whether or not it was share, and
     * trackMenuItem runs for all of them.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        item.itemId.let { id ->
            when (id) {
                R.id.book_detail_share -> {
                    com.bumptech.glide.EventLoggers.logShareClick()
                    fragment.viewModel.getShareInfo()
                    androidx.databinding.WorkManagerHelper.enqueueFinishBenefits()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }
}
