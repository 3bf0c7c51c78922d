/*
 * Opens a context menu popup when a shelf grid item is long-pressed, unless group selection is
 * showing. It measures the item's screen position to pick one of four menu layouts and its
 * offsets, then shows the menu through PopupHighlight with a dimming mask. Each menu entry is
 * wired to DislikeClickListener or BookActionClickListener, which share the popup so they can
 * dismiss it. Grid scrolling is switched off as the menu opens.
 */
package net.lorrefen.foxnovel.app.library

import net.lorrefen.foxnovel.app.library.BookActionMenuPopWindowProvider as BookActionMenuPopWindowCallback
import net.lorrefen.foxnovel.app.library.BookActionMenuPopWindowReset as BookActionMenuDismissCallback
import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import group.deny.highlight.PopupHighlight
import net.lorrefen.foxnovel.R
import app.location.PopupPosition
import util.DisplayUtils

class LibraryLongClickListener(private val fragment: LibraryFragment) : OnItemLongClickListener() {
    /**
     * item长点击展示Menu弹框
     */
    override fun onSimpleItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // 编辑模式
        val binding = fragment.binding!!
        if (binding.selectGroupLayout.visibility == View.VISIBLE) {
            return
        }

        // An item whose tId is -1 is the recommended entry: its menu hides the delete and
        // last-chapter entries and shows dislike instead.
        val addBook = fragment.adapter.data[position].tId == -1
        val shelfBook = fragment.adapter.data[position]
        val bookId = fragment.adapter.data[position].bookId

        fragment.layoutManager.scrollEnabled = false
        val midX: Int
        val midY: Int


        val dpAppHeight = fragment.resources.displayMetrics.heightPixels
        val dpAppWidth = fragment.resources.displayMetrics.widthPixels
        // 获取view 在屏幕中的坐标
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]

        // This is the space left below the item, padded by 26 dp. With a screen height of 2000 px,
        // top 1200, item height 300 and 26 dp as 78 px, it is 2000-1200-300+78 = 578; since 1200 >
        // 578, the menu opens above (TOP).
        val itemBottomSpacing =
            dpAppHeight - top - view.height + DisplayUtils.dpToPx(26f).toInt()

        val anchorY = if (top > itemBottomSpacing) {
            PopupPosition.TOP
        } else {
            PopupPosition.BOTTOM
        }

        val itemleftRightSpacing = dpAppWidth - left - view.width
        // The same test runs horizontally without padding: more room to the item's left anchors
        // the menu to the RIGHT, otherwise to the LEFT.
        val anchorX = if (left > itemleftRightSpacing) {
            PopupPosition.RIGHT
        } else {
            PopupPosition.LEFT
        }

        // The vertical offset is 0 above the item and -26 dp below it; the horizontal offset is 0
        // below the item and 10 dp above it.
        midY = if (anchorY == PopupPosition.TOP) {
            0
        } else {
            DisplayUtils.dpToPx(-26f).toInt()
        }
        midX = if (anchorY == PopupPosition.BOTTOM) {
            DisplayUtils.dpToPx(0f).toInt()
        } else {
            DisplayUtils.dpToPx(10f).toInt()
        }

        // Each vertical and horizontal pair has its own layout; the else branch is the
        // bottom-right case.
        val backlayout = when {
            anchorY == PopupPosition.TOP && anchorX == PopupPosition.LEFT -> {
                R.layout.pop_library_long_click_left_top_mune
            }
            anchorY == PopupPosition.TOP && anchorX == PopupPosition.RIGHT -> {
                R.layout.pop_library_long_click_right_top_mune
            }
            anchorY == PopupPosition.BOTTOM && anchorX == PopupPosition.LEFT -> {
                R.layout.pop_library_long_click_left_bottom_mune
            }
            else -> {
                R.layout.pop_library_long_click_right_bottom_mune
            }
        }

        val popView = LayoutInflater.from(fragment.context).inflate(backlayout, null)

        val readingChapter = popView.findViewById<AppCompatTextView>(R.id.reading_last_chapter)
        val viewDetail = popView.findViewById<AppCompatTextView>(R.id.view_detail)
        val viewCatalog = popView.findViewById<AppCompatTextView>(R.id.view_catalog)
        val deleteBook = popView.findViewById<AppCompatTextView>(R.id.delete)
        val reMove = popView.findViewById<AppCompatTextView>(R.id.unlike)
        val readBook = popView.findViewById<AppCompatTextView>(R.id.book_read)
        deleteBook.visibility = if (addBook) View.GONE else View.VISIBLE
        readingChapter.visibility = if (addBook) View.GONE else View.VISIBLE
        reMove.visibility = if (addBook) View.VISIBLE else View.GONE

        // fragment.context must be an Activity, or this cast throws. The popup gets its highlight
        // target, dismiss callback and mask before prepare, attach and show run in that order.
        val popWindow = PopupHighlight(fragment.context as Activity)
        popWindow.highlight(BookActionMenuPopWindowCallback(view, popView, anchorY, anchorX, midY, midX))
        popWindow.config.dismissCallback = BookActionMenuDismissCallback(fragment)
        popWindow.config.maskView.setBackgroundColor(Color.parseColor("#26000000"))
        popWindow.prepare()
        popWindow.attach()
        popWindow.show()

        // The stored index is shown one-based, so an indexPosition of 0 reads as chapter 1 in the
        // formatted string.
        readingChapter.text = String.format(
            fragment.requireContext().getString(R.string.shelf_menu_last_reading),
            fragment.adapter.data[position].indexPosition + 1
        )
        reMove.setOnClickListener(DislikeClickListener(fragment, shelfBook, position, popWindow))
        deleteBook.setOnClickListener(BookActionClickListener(fragment, bookId, popWindow, 0))
        viewDetail.setOnClickListener(BookActionClickListener(fragment, bookId, popWindow, 1))
        viewCatalog.setOnClickListener(BookActionClickListener(fragment, bookId, popWindow, 2))
        readBook.setOnClickListener(BookActionClickListener(fragment, bookId, popWindow, 3))
    }
}
