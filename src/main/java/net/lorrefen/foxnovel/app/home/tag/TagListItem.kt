/*
 * Builds one row of the tag book list as a FrameLayout that inflates its item layout lazily and
 * fills it from the book field. bindBook may run only after book is set, since book is lateinit.
 * It sets the name, trimmed intro, score, finished label, cover image and up to five tag chips.
 * Chip views are recycled through a private queue across rebinds, and clicks leave through
 * listener for the row and flItemClick for a chip.
 */
package net.lorrefen.foxnovel.app.home.tag

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.framework.common.ui.reader_group.WelvaNoUtils
import com.bumptech.glide.Glide
import app.binding.TagBookItemBinding
import image.ImageOptions
import app.feedback.data.SearchBook
import net.lorrefen.foxnovel.R

class TagListItem(context: Context) : FrameLayout(context, null, 0) {

    lateinit var book: SearchBook
    var listener: (() -> Unit)? = null
    var flItemClick: ((String) -> Unit)? = null

    /**
     * Inflated with attachToRoot false and then added by hand, so the first access to binding both
     * creates and attaches the item view.
     */
    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_search_tag_list, this, false)
            .apply { addView(this) }
            .run { TagBookItemBinding.bind(this) }
    }

    /**
     * Holds chip views taken out of the flow row so later binds reuse them before inflating new
     * ones.
     */
    private val viewPool = ArrayDeque<View>()

    fun bindBook() {

        binding.tagItemBookName.text = book.name
        binding.tagItemBookDesc.text = book.intro.trim()
        // The score view is hidden for a score of zero or below, yet its text is still set to one
        // decimal in the default locale, e.g. 8.46 shows as 8.5.
        binding.bookScore.visibility = if (book.score > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        (binding.bookScore as TextView).text = "%.1f".format(book.score)

        //连载中/完结
        binding.searchItemBookState.text = if (book.status == 2)
            context.resources.getString(R.string.ranking_compelete) else ""

        // Uses the same test as the label: status 2 gets the finished label and its background,
        // and any other status gets an empty label on a transparent background.
        binding.searchItemBookState.setBackgroundResource(
            if (book.status == 2)
                R.drawable.bg_btn_solid_4d000_7 else android.R.color.transparent)

        //书籍封面
        Glide.with(binding.tagItemBookCover)
            .load(book.cover?.vert)
            .apply(
                WelvaNoUtils
                    .placeholderOptions(R.drawable.place_holder_cover)
                    .error(R.drawable.default_cover)
            )
            .transition(ImageOptions.defaultTransition())
            .into(binding.tagItemBookCover)

        /*标签flowview*/
        val flowView = binding.searchItemBookFl

        //分割字符串，将字符串切割成list<字符串>
        if (!book.tags.isNullOrBlank()) {
            flowView.visibility = View.VISIBLE
            // Splitting on commas keeps spaces and empty pieces; blank pieces are skipped in the
            // loop, so "a,,b" yields chips a and b.
            val splitRemoveSign = book.tags.split(",")
            val surroundStringInRv = listOf(splitRemoveSign)
            val get = surroundStringInRv[0] as List<*>
            // keep the current tag views for reuse before rebuilding the row
            viewPool.addAll(flowView.children)
            // Views must leave the row before reuse, since Android rejects adding a view that
            // still has a parent.
            flowView.removeAllViews()

            //插入item
            get.forEachIndexed { index, item ->
                val i = item as String
                // Stops adding once five chips are in the row; index still counts skipped blanks,
                // so the colour follows the tag's position in the string.
                if (i.isNullOrBlank() || flowView.childCount > 4) return@forEachIndexed

                // Pooled views came from this row's children, so the cast expects every earlier
                // child to be a chip TextView.
                var textViewBookTab: TextView? = viewPool.removeFirstOrNull() as TextView?
                if (textViewBookTab == null) {
                    textViewBookTab = LayoutInflater.from(context)
                        .inflate(R.layout.ranking_item_book_tab, flowView, false) as TextView
                }
                // Even indexes get the first icon and colour, odd ones the second; e.g. tags a,b,c
                // give first, second, first.
                if (index % 2 == 0) {
                    textViewBookTab.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_ranking_lable1, 0,
                        0, 0
                    )
                    textViewBookTab.setTextColor(ContextCompat.getColor(textViewBookTab.context, R.color.color_FFB15A))
                } else {
                    textViewBookTab.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_ranking_lable2, 0,
                        0, 0
                    )
                    textViewBookTab.setTextColor(ContextCompat.getColor(textViewBookTab.context, R.color.color_89B8FF))

                }
                textViewBookTab.text = i

                // Each chip captures its own tag text, replacing any listener a recycled view
                // still carried.
                textViewBookTab.setOnClickListener {
                    flItemClick?.invoke(i)
                }
                flowView.addView(textViewBookTab)
            }
        } else {
            flowView.visibility = View.GONE
        }
        // Id 2 makes TagClickListener invoke listener, so a click on the row reaches whoever set
        // it.
        this.setOnClickListener(TagClickListener(this, 2))
    }

    /** The tag click, under the name the shared click listener calls it by. */
    val onTagClick: ((String) -> Unit)? get() = flItemClick
}
