/*
 * Binds a search-result book into a ranking-style card with a cover, title and subtitle, and
 * forwards taps to listener along with the recommend it belongs to. Callers set book and
 * recommend, then call bindData or its alias bindView. The layout is inflated and attached lazily
 * on the first access to binding.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.HomeRankingItemBookBinding
import com.bumptech.glide.Glide
import image.ImageOptions
import app.feedback.data.StoreRecommend
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData
import app.feedback.data.SearchBook

class BookTopTagItem(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    private val binding by lazy {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.home_ranking_item_book, this, false)
        addView(view)
        HomeRankingItemBookBinding.bind(view)
    }

    lateinit var book: SearchBook
    lateinit var recommend: StoreRecommend
    lateinit var sensorData: ItemSensorData


    @JvmField
    var visibleChangeListener: ((visible: Boolean) -> Unit)? = null
    fun setVisibleChangeListener(listener: ((visible: Boolean) -> Unit)?) { visibleChangeListener = listener }
    var listener: ((book: SearchBook, recommend: StoreRecommend) -> Unit)? = null

    fun bindData() {
        Glide.with(binding.coverImage)
            .load(book.image?.vert)
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
            .apply(ImageOptions.create())
            .into(binding.coverImage)

        binding.apply {
            titleText.text = book.title
            val tempTitle = book.subtitle
            subClassText.text = tempTitle
            // This card reuses the ranking layout but never shows a rank number.
            rankText.visibility = View.GONE
        }

        // The lambda reads book and recommend at tap time, so it sends the values from the latest
        // bind. recommend must be set by then, or the lateinit read throws.
        setOnClickListener {
            listener?.invoke(book, recommend)
        }
    }
    fun bindView() = bindData()


    /** The click listener under the name the shared click handler calls it by. */
    val bookClickListener: ((book: SearchBook, recommend: StoreRecommend) -> Unit)? get() = listener
}
