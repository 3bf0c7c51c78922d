/*
 * Handles taps in the reader's bookmark list and its page view for one ReaderFragment. A tap on an
 * item's delete child or a long press on an item opens a BookmarkDialog whose positive action
 * carries that position. A plain tap closes the drawer and jumps to the bookmarked chapter through
 * the fragment's view model.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import group.deny.app.reader.ReaderSyncListener
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.view.BookmarkDialog
import net.lorrefen.foxnovel.app.reader.BookmarkDeleteAction as DeleteBookmarkAction
import net.lorrefen.foxnovel.app.reader.BookmarkRemoveAction as BookmarkLongPressAction

class BookmarkItemListener(
    val fragment: ReaderFragment,
) : BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemLongClickListener,
    ReaderSyncListener, BaseQuickAdapter.OnItemClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the delete child is handled; taps on other child views do nothing.
        when(view.id) {
            R.id.delete -> {
                BookmarkDialog().apply {
                    onPositiveAction = DeleteBookmarkAction(fragment, position)
                }.show(fragment.childFragmentManager, "ContinueReadDialog")
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The !! throws if the adapter returns no item for this position.
        val bookmark = fragment.mBookmarkAdapter.getItem(position)!!
        fragment.binding!!.drawerLayout.closeDrawers()
        // The index is stored on the fragment and then read back, so the jump and the fragment
        // hold the same value.
        fragment.pendingIndex = bookmark.index
        fragment.viewModel.jumpToChapter(bookmark.chapterId, fragment.pendingIndex, false)
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        BookmarkDialog().apply {
            onPositiveAction = BookmarkLongPressAction(fragment, position)
        }.show(fragment.childFragmentManager, "ContinueReadDialog")
        // Returning true marks the long press as consumed.
        return true
    }

    override fun onMenuAreaClick(isEmpty: Boolean) {
        // A tap in the page's middle shows or hides the reader's bars.
        fragment.toggleControls(true)
    }
}
