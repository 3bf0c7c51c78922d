/*
 * Passes the tapped book's id to ReaderActivity.start with the source "ranking".
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import app.feedback.data.Book
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import net.lorrefen.foxnovel.app.reader.ReaderActivity

/** A tapped book of the ranking recommend row opens in the reader. */
class RankingItemTouchListener : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null adapter, an item that is not a Book or a null view ends the click without opening
        // anything.
        val book = adapter?.getItem(position) as? Book ?: return
        val context = view?.context ?: return
        ReaderActivity.start(context, book.id, source = "ranking")
    }
}
