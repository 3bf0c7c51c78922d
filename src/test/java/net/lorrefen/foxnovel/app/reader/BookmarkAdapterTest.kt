/*
 * Binds one bookmark row through BookmarkAdapter with no activity, using a bare Application and a
 * FrameLayout as the parent. It checks that the chapter title shows as given and that the excerpt
 * is trimmed of surrounding spaces. It also checks that the excerpt takes the text colour of the
 * theme the adapter's ReaderOption was built on, and that the time line formats a creation time
 * given in seconds.
 */
package net.lorrefen.foxnovel.app.reader

import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.feedback.data.BookmarkItem
import group.deny.reader.config.ReaderOption
import net.lorrefen.foxnovel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import theme.ColorTheme

/** The bookmark list of the reader's drawer shows each bookmark, and when it was made, in the reading theme's text colour. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BookmarkAdapterTest {
    @Test
    fun rowShowsTheBookmarkInTheThemeColour() {
        val night = ColorTheme(1)
        // The adapter takes its colours from the ReaderOption built on this theme.
        val adapter = BookmarkAdapter(ReaderOption(night))
        // The excerpt has leading and trailing spaces, and the row must show it trimmed.
        adapter.setNewData(listOf(BookmarkItem(1, 7, 3, 12, 2, "Chapter 2", "  She opened the door. ", 1_700_000_000L, 1)))
        // View type 0 and a throwaway FrameLayout parent are enough to inflate a row.
        val holder = adapter.onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), 0)
        adapter.onBindViewHolder(holder, 0)

        val desc = holder.itemView.findViewById<TextView>(R.id.desc)
        assertEquals("Chapter 2", holder.itemView.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("She opened the door.", desc.text.toString())
        // currentTextColor is compared with the theme's own colour, not with a fixed value.
        assertEquals(night.getTextColor(), desc.currentTextColor)
        // Saved in seconds: 14 Nov 2023.
        assertTrue(holder.itemView.findViewById<TextView>(R.id.time).text.contains("Nov, 2023"))
    }
}
