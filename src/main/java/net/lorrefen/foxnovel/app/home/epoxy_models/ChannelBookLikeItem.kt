/*
 * Shows a book as a search-style row with a cover, title, trimmed description, score, a completed
 * badge and up to three clickable tags. bindData reads the lateinit book and sensorData, so both
 * must be set first. A row tap sends both to listener, and a tag tap sends the tag text to
 * tagListener. Tag TextViews are kept in recycledViews between binds, so rebinding reuses them
 * instead of inflating new ones.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import app.binding.SearchBookItemBinding
import com.bumptech.glide.Glide
import image.ImageOptions
import app.feedback.data.Book
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData

class ChannelBookLikeItem(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_search_list, this, false)
        addView(view)
        SearchBookItemBinding.bind(view)
    }

    /**
     * Holds the tag views detached on the previous bind. Views are taken from its end and removed
     * from it when reused.
     */
    private val recycledViews = ArrayDeque<View>()

    var listener: ((book: Book, data: ItemSensorData) -> Unit)? = null
    var tagListener: ((title: String) -> Unit)? = null
    @JvmField
    var visibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? =
        null
    fun setVisibleChangeListener(listener: ((visible: Boolean, data: ItemSensorData) -> Unit)?) { visibleChangeListener = listener }
    @JvmField
    var fullVisibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? =
        null
    fun setFullVisibleChangeListener(listener: ((visible: Boolean, data: ItemSensorData) -> Unit)?) { fullVisibleChangeListener = listener }
    lateinit var book: Book
    lateinit var sensorData: ItemSensorData

    fun bindData() {
        Glide.with(binding.coverView)
            .load(book.image?.vert ?: "")
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .apply(ImageOptions.create())
            .into(binding.coverView)

        binding.apply {
            nameView.text = book.title
            descView.text = book.desc.trim()
            // GONE here, unlike INVISIBLE, lets neighbouring views close up when the book has no
            // score.
            bookScore.visibility = if (book.score > 0f) View.VISIBLE else View.GONE
            bookScore.text = String.format("%.1f", book.score)
            // Only status 2 gets the completed text and its badge background. Every other status
            // clears both, so a reused row shows no stale badge.
            stateView.text =
                if (book.status == 2) context.resources.getString(R.string.ranking_compelete) else ""
            stateView.setBackgroundResource(if (book.status == 2) R.drawable.bg_btn_solid_4d000_7 else android.R.color.transparent)
            if (book.tags.isNotBlank()) {
                searchItemBookFl.visibility = View.VISIBLE
                // Tags are comma-separated; for example, "a,b,c,d" gives four entries, of which
                // only the first three are shown.
                val target = book.tags.split(",")

                // 回收已有的标签视图，下面优先复用
                recycledViews.addAll(searchItemBookFl.children)
                searchItemBookFl.removeAllViews()
                for ((index, tag) in target.withIndex()) {
                    // Blank entries are skipped, but index still counts them, so the style
                    // alternation follows the raw position. For example, "a,,b" gives a at 0 and b
                    // at 2, both with the first style.
                    if (tag.isNotBlank() && searchItemBookFl.childCount <3 ) {
                        val view = recycledViews.removeLastOrNull() as TextView?
                            ?: LayoutInflater.from(context)
                                .inflate(R.layout.ranking_item_book_tab, searchItemBookFl, false) as
                                    TextView
                        view.text = tag
                        // Each click lambda captures its own tag, so a reused view reports the
                        // text from its latest bind.
                        view.setOnClickListener {
                            tagListener?.invoke(tag)
                        }
                        // Even positions get the first icon and colour, and odd positions get the
                        // second.
                        if (index % 2 == 0) {
                            view.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_ranking_lable1,
                                0,
                                0,
                                0
                            )
                            view.setTextColor(ContextCompat.getColor(context, R.color.color_FFB15A))
                        } else {
                            view.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_ranking_lable2,
                                0,
                                0,
                                0
                            )
                            view.setTextColor(ContextCompat.getColor(context, R.color.color_89B8FF))

                        }
                        searchItemBookFl.addView(view)
                    }
                }
            } else {
                // When tags are blank the container is only hidden. Its old children stay attached
                // until a later bind that has tags.
                searchItemBookFl.visibility = View.GONE
            }
        }
        setOnClickListener { listener?.invoke(book, sensorData) }
    }


    /** The click listener under the name the shared click handler calls it by. */
    val bookClickListener: ((book: Book, data: ItemSensorData) -> Unit)? get() = listener
    /** The tag click, under the name the shared click listener calls it by. */
    val onTagClick: ((title: String) -> Unit)? get() = tagListener
}
