/*
 * Shows one book as a home-screen row with its cover, title, subtitle and an optional rank badge.
 * Callers set recommend, book and sensorData, which are lateinit and throw if read unset, plus
 * showRank and position, and then call bindData or bind. The layout is inflated and attached the
 * first time binding is read. Tapping the row passes book, recommend and sensorData to listener.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.HomeRankingItemBookBinding
import listener.ActionListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.feedback.data.Book
import app.feedback.data.StoreRecommend
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData

class HomeBookRankingItem @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    /**
     * The layout is inflated with attachToRoot false and added by hand, so the child view is
     * attached once, on the first read of binding.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.home_ranking_item_book, this, false)
        addView(view)
        HomeRankingItemBookBinding.bind(view)
    }

    var listener: ActionListener<Book, StoreRecommend, ItemSensorData?>? = null
    @JvmField
    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    fun setVisibleChangeListener(listener: ((Boolean, ItemSensorData) -> Unit)?) { visibleChangeListener = listener }
    @JvmField
    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    fun setFullVisibleChangeListener(listener: ((Boolean, ItemSensorData) -> Unit)?) { fullVisibleChangeListener = listener }
    var showRank = false
    /**
     * Zero-based; the badge text is position + 1.
     */
    var position = DEFAULT_VALUE

    lateinit var recommend: StoreRecommend

    lateinit var book: Book

    lateinit var sensorData: ItemSensorData

    fun bindData(){
        Glide.with(binding.coverImage)
            .load(book.image?.vert)
            .placeholder(R.drawable.place_holder_cover)
            .error(R.drawable.default_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.coverImage)

        binding.titleText.text = book.title
        binding.subClassText.text = book.subTitle

        val rank = binding.rankText
        if(showRank) {
            rank.visibility = View.VISIBLE
            val text = position + 1
            rank.text = text.toString()
            // For example, position 2 shows "3" on the third badge's background, and every
            // position from 3 up shares the "other" background.
            val resourceId =  when(position) {
                0 -> R.drawable.ic_item_ranking_book_1_new
                1 -> R.drawable.ic_item_ranking_book_2_new
                2 -> R.drawable.ic_item_ranking_book_3_new
                else -> R.drawable.ic_item_ranking_book_other
            }
            rank.setBackgroundResource(resourceId)
        } else{
            rank.visibility = View.GONE
        }
        // The click listener is set again on each bind, and the lambda reads the properties when
        // the tap happens, so it sends the values current at that moment.
        setOnClickListener { listener?.invoke(book, recommend, sensorData) }
    }
    fun bind() = bindData()

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
