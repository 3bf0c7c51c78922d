/*
 * Lists reader bookmarks with title, trimmed description and formatted time, coloured by the
 * reader theme's text colour. The delete button is registered as a child click, so the adapter's
 * child-click listener receives it.
 */
package net.lorrefen.foxnovel.app.reader

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import group.deny.reader.config.ReaderOption
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.feedback.data.BookmarkItem
import net.lorrefen.foxnovel.R

class BookmarkAdapter(
    optionConfig: ReaderOption
) : BaseQuickAdapter<BookmarkItem, BaseViewHolder>(R.layout.item_book_mark) {

    /**
     * The theme is read on every bind, so rows pick up a theme change only when they rebind.
     */
    val config: ReaderOption = optionConfig

    override fun convert(helper: BaseViewHolder, item: BookmarkItem) {
        // The stored seconds are multiplied by 1000L, giving Long milliseconds for Date, and then
        // formatted in the default time zone.
        helper
            .setText(R.id.title, item.title)
            .setText(R.id.desc, item.desc.trim())
            .setText(
                R.id.time,
                // The bookmark keeps its time in seconds (its delete key, an Int).
                SimpleDateFormat("dd MMM, yyyy HH:mm", Locale.ENGLISH).format(Date(item.time * 1000L))
            )
            .setTextColor(R.id.title, config.theme.getTextColor())
            .setTextColor(
                R.id.desc,
                config.theme.getTextColor()
            )
            .setTextColor(
                R.id.time,
                config.theme.getTextColor()
            )
            .addOnClickListener(R.id.delete)
    }
}
