/*
 * Handles taps on books in two lists picked by position1: a BookList on the book detail page and
 * the recommendations in the check-in success dialog. Each tap opens the reader on the book's id
 * and logs the click through SensorsAnalytics, passing the tapped position twice.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.android.gms.measurement.internal.ReaderNavigator
import group.deny.app.analytics.SensorsAnalytics
import app.feedback.data.BookList
import app.feedback.data.Book
import net.lorrefen.foxnovel.app.rewards.mission.CheckInSuccessDialog
import net.lorrefen.foxnovel.app.rewards.mission.data.BookSer
import net.lorrefen.foxnovel.app.rewards.mission.data.StoreRecommendSer

// position1 0: book list on the detail page, otherwise: check-in dialog recommendations
class BookItemClickListener(private val position1: Int,private val owner:Any?,private val data:Any?): OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when(position1) {
            0 -> {
                owner as BookList
                // The book comes from owner.books, not from the adapter, so that list must match
                // the adapter's order, or a position past its end throws.
                val book: Book = owner.books[position]
                data as BookDetailFragment
                ReaderNavigator.openReader(data.requireContext(),book.id,
                    0,"details",20)
                SensorsAnalytics.logBookClick(
                    position,
                    position,
                    "${owner.posId}",
                    "details",
                    "${book.id}",
                    book.traceId,
                    448
                )
            }
            else -> {
                // In this branch the roles swap: owner is the dialog that supplies the context,
                // and data is the StoreRecommendSer holding posId.
                owner as CheckInSuccessDialog
                val item = adapter!!.data[position] as BookSer
                ReaderNavigator.openReader(owner.requireContext(),item.id,
                    0,null,28)
                SensorsAnalytics.logBookClick(
                    position,
                    position,
                    "${(data as StoreRecommendSer).posId}",
                    "checkin_popup ",
                    "${item.id}",
                    item.traceId,
                    464
                )
            }
        }

    }
}
