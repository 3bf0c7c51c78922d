package app.framework.common.ui.reader_group.sameauthor

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import app.feedback.data.ActCenterInfo
import app.feedback.data.Book
import app.feedback.data.FeedBackHeader
import app.feedback.data.HistoryItem
import app.feedback.data.SubscribeRecordItem
import app.feedback.data.UnlockItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import deeplink.DeepLinkHandler
import io.reactivex.subjects.PublishSubject
import net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity
import net.lorrefen.foxnovel.app.bookdetail.BookDetailHeaderItem
import net.lorrefen.foxnovel.app.download.ChapterDownloadFragment
import net.lorrefen.foxnovel.app.download.DownloadAdapter
import net.lorrefen.foxnovel.app.feedback.detail.FeedBackDetailActivity
import net.lorrefen.foxnovel.app.feedback.detail.reply.ReplyDialog
import net.lorrefen.foxnovel.app.feedback.submit.SubmitFeedBackFragment
import net.lorrefen.foxnovel.app.feedback.submit.SubmitFeedBackImageItem
import net.lorrefen.foxnovel.app.history.HistorySelectAdapter
import net.lorrefen.foxnovel.app.library.LibrarySelectAdapter
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import shelf.ShelfBook

/**
 * The item click of a list; kind tells which screen's list it is: 1 book detail (books by the same
 * author), 2 chapter download options, 3 reply and 4 feedback image grids, 5 the user's feedback,
 * 6 reading history, 7 a home "more" list, 8 the library shelf, 10 the activity center, 12 the
 * subscription record. Items are read from the clicked adapter, so a kind that doesn't match its
 * list throws ClassCastException.
 */
class SameAuthorItemClickListener(private val fragment: Fragment, private val kind: Int) : OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val context = fragment.requireContext()
        val item = adapter.getItem(position) ?: return
        when (kind) {
            1 -> if (item is BookDetailHeaderItem) openBookDetail(context, item.header.id, "book_detail")
            2 -> {
                // The tapped option becomes the selected one and fills the price and unlock views.
                (adapter as DownloadAdapter).selectedPosition = position
                adapter.notifyDataSetChanged()
                (fragment as ChapterDownloadFragment).bindDownloadInfo(item as UnlockItem)
            }
            // Only the add tile (not a picked image) opens the picker.
            3 -> if (item == (fragment as ReplyDialog).imgAdapter.addItem) fragment.imagePickerLauncher.launch("image/*")
            4 -> if (item !is SubmitFeedBackImageItem) (fragment as SubmitFeedBackFragment).imagePickerLauncher.launch("image/*")
            5 -> context.startActivity(
                Intent(context, FeedBackDetailActivity::class.java).putExtra("feed_id", (item as FeedBackHeader).id.toInt())
            )
            6 -> {
                item as HistoryItem
                val historyAdapter = adapter as HistorySelectAdapter
                if (historyAdapter.isEditMode) {
                    // In edit mode a tap ticks or unticks the book and publishes the new count.
                    if (!historyAdapter.selectedIds.remove(item.bookId)) historyAdapter.selectedIds.add(item.bookId)
                    historyAdapter.selectedCount.onNext(historyAdapter.selectedIds.size)
                    historyAdapter.notifyItemChanged(position)
                } else {
                    openReader(context, item.bookId, item.chapterId, "history")
                }
            }
            7 -> openBookDetail(context, (item as Book).id, "home_more")
            8 -> {
                item as ShelfBook
                val shelfAdapter = adapter as LibrarySelectAdapter
                if (shelfAdapter.editMode) {
                    if (!shelfAdapter.selectedIds.remove(item.bookId)) shelfAdapter.selectedIds.add(item.bookId)
                    @Suppress("UNCHECKED_CAST")
                    (shelfAdapter.selectionEvents.subject as PublishSubject<Int>).onNext(shelfAdapter.selectedIds.size)
                    shelfAdapter.notifyItemChanged(position)
                } else {
                    openReader(context, item.bookId, 0, "library")
                }
            }
            10 -> DeepLinkHandler().handle(context, (item as ActCenterInfo).url, "act_center")
            12 -> openBookDetail(context, (item as SubscribeRecordItem).bookId, "subscribe_record")
        }
    }

    /** BookDetailActivity reads the book id and the source page from these extras. */
    private fun openBookDetail(context: Context, bookId: Int, source: String) {
        context.startActivity(
            Intent(context, BookDetailActivity::class.java)
                .putExtra("book_id", bookId.toString())
                .putExtra("source_page", source)
        )
    }

    /** ReaderActivity reads the book and chapter ids (0: where the reader left off) as strings. */
    private fun openReader(context: Context, bookId: Int, chapterId: Int, source: String) {
        context.startActivity(
            Intent(context, ReaderActivity::class.java)
                .putExtra("book_id", bookId.toString())
                .putExtra("chapter_id", chapterId.toString())
                .putExtra("source_page", source)
        )
    }
}
