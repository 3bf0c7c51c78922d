/*
 * Acts both as an Rx Function3 that forwards its three arguments to an ActionListener target and
 * as the item click handler for book rows on the end page.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.View
import listener.ActionListener
import com.chad.library.adapter.base.BaseQuickAdapter
import io.reactivex.functions.Function3
import group.deny.app.analytics.SensorsAnalytics
import app.feedback.data.EndPageBook

class ReaderEndClickListener(val target: Any, val kind: Int) :
    Function3<Any?, Any?, Any?, Any>, BaseQuickAdapter.OnItemClickListener {

    override fun apply(p1: Any?, p2: Any?, p3: Any?): Any {
        return when (kind) {
            // Both kinds take the same path, so kind does not change the result.
            0 -> (target as ActionListener<Any?, Any?, Any?>).invoke(p1, p2, p3)
            else -> (target as ActionListener<Any?, Any?, Any?>).invoke(p1, p2, p3)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        target as EndActivity

        // The row is highlighted even if its item is null; only showing the book and the click
        // event need an item.
        target.highlightItem(position)
        (target.adapter.getItem(position) as EndPageBook?)?.let { endPageBook ->
            target.showBook(endPageBook, position)
            SensorsAnalytics.bookClick(position, position, "10001", "reader_end", endPageBook.id.toString(), null, 976)
        }
    }
}
