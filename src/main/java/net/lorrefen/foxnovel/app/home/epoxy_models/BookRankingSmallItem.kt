/*
 * Shows one ranked book as a small card with a Glide-loaded cover, title, score, page-view text
 * and a one-based rank number. The caller sets position, book, recommend and sensorData, then
 * calls bindData, which reads them. Because book is lateinit, binding before it is set throws. The
 * layout is inflated and attached lazily the first time binding is read, so nothing is added to
 * the view until bindData runs.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.BookItemBinding
import com.bumptech.glide.Glide
import image.ImageOptions
import listener.ActionListener
import app.feedback.data.Book
import app.feedback.data.StoreRecommend
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData

class BookRankingSmallItem(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    /**
     * The layout is inflated without attaching and then added by hand, so the child goes in
     * exactly once, on the first read of binding.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.home_trending_item_book, this, false)
        addView(view)
        BookItemBinding.bind(view)
    }

    @JvmField
    var position: Int = 0
    lateinit var book: Book
    lateinit var recommend: StoreRecommend
    lateinit var sensorData: ItemSensorData

    @JvmField
    var visibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? =
        null
    fun setVisibleChangeListener(listener: ((visible: Boolean, data: ItemSensorData) -> Unit)?) { visibleChangeListener = listener }
    @JvmField
    var fullVisibleChangeListener: ((visible: Boolean, data: ItemSensorData) -> Unit)? =
        null
    fun setFullVisibleChangeListener(listener: ((visible: Boolean, data: ItemSensorData) -> Unit)?) { fullVisibleChangeListener = listener }

    var listener: ActionListener<Book, StoreRecommend, ItemSensorData?>? = null

    fun bindData() {
        Glide.with(binding.coverImage)
            .load(book.image?.vert)
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
            .apply(ImageOptions.create())
            .into(binding.coverImage)

        binding.apply {
            titleText.text = book.title
            // INVISIBLE rather than GONE keeps the score's space, so the layout does not shift for
            // unscored books.
            scoreText.visibility = if (book.score > 0f) View.VISIBLE else View.INVISIBLE
            pvText.text = book.pv
            pvText.visibility = if (book.pv == "0") View.GONE else View.VISIBLE
            scoreText.text = String.format("%.1f", book.score)
            // Position is zero-based, so position 0 shows rank "1".
            rankText.text = (position + 1).toString()
        }

        setOnClickListener {
        }
    }


    /** The click listener under the name the shared click handler calls it by. */
    val bookClickListener: ActionListener<Book, StoreRecommend, ItemSensorData?>? get() = listener
}
