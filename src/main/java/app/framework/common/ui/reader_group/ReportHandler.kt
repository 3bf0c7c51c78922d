/*
 * Handles taps in the reader's bookmark list. A tap on a row closes the drawer and jumps the
 * reader to that bookmark's chapter and position. A tap on a row's delete view, or a long press on
 * a row, opens a BookmarkDialog whose confirm action deletes the bookmark. The deletion runs on
 * the RxJava io scheduler, and its subscription is kept in the view model's disposables.
 */
package app.framework.common.ui.reader_group

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.view.BookmarkDialog

class ReportHandler(private val fragment: WelvaNoFragment) : BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {
        override fun onItemChildClick(adapter: BaseQuickAdapter<*,
            *>, view: View, position: Int) {
            // Only the child view with id delete reacts; clicks on other child views of a row do
            // nothing.
            if (view.id == R.id.delete) {
                val dialog = BookmarkDialog()
                dialog.onPositiveAction = bookmarkDeleteAction(fragment, position)
                dialog.show(fragment.childFragmentManager, "ContinueReadDialog")
            }
        }

    override fun onItemClick(adapter: BaseQuickAdapter<*,
        *>, view: View, position: Int) {
        // Both !! operators throw a NullPointerException if the adapter has no item at position or
        // the fragment's binding is null.
        val item = fragment.mBookmarkAdapter.getItem(position)!!
        val binding = fragment.binding!!
        binding.readerDrawer.closeDrawers()
        fragment.lastPageIndex = item.position
        fragment.readerViewModel.jumpToChapter(item.chapterId, item.position, false)
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*,
        *>, view: View, position: Int): Boolean {
            val dialog = BookmarkDialog()
            dialog.onPositiveAction = bookmarkLongPressAction(fragment, position)
            dialog.show(fragment.childFragmentManager, "ContinueReadDialog")
        // Returning true consumes the long press, so the row's ordinary click does not also fire
        // and jump to the bookmark.
        return true
    }
}

/** The bookmark dialog's confirm: the bookmark at [position] of the drawer's list is deleted. */
fun bookmarkDeleteAction(fragment: WelvaNoFragment, position: Int): () -> Unit = {
    fragment.mBookmarkAdapter.getItem(position)?.let { item ->
        val viewModel = fragment.readerViewModel
        // The item is looked up by position only when the dialog is confirmed, and a missing item
        // makes the action do nothing. deleteBookmark receives the bookmark's time narrowed to
        // Int.
        viewModel.disposables.add(
            io.reactivex.Completable.fromAction { viewModel.bookLocalRepository.deleteBookmark(item.time.toInt()) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe()
        )
    }
}

/** A long press asks the same: confirming deletes the pressed bookmark. */
fun bookmarkLongPressAction(fragment: WelvaNoFragment, position: Int): () -> Unit = bookmarkDeleteAction(fragment, position)
