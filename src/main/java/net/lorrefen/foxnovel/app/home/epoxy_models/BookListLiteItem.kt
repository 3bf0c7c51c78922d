/*
 * A lighter FrameLayout row for one Book, showing the cover, name, score, total views and tag
 * badge. Callers set book, sensorData, titleAction and optionally hideScore, then call bindData;
 * the layout is inflated into this view on first access. A click forwards the book, the sensor
 * data and the title action to the optional BookClickListener. onVisibilityStateChanged turns
 * visibility state codes into calls on the two visibility listeners, passing the same sensorData.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.binding.StoreItemBookListLiteBinding
import com.bumptech.glide.Glide
import app.feedback.data.Book
import image.ImageOptions
import listener.BookClickListener
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData

class BookListLiteItem : FrameLayout {
    lateinit var book:Book
    lateinit var posId:String
    lateinit var titleAction:String
    lateinit var sensorData:ItemSensorData
    /** The row's index in its section, as the model hands it on. */
    var realPos: Int = 0
    /**
     * Read only inside bindData, so it must be set before bindData to affect the score.
     */
    var hideScore:Boolean=false
    var visibleChangeListener: ((visibility: Boolean, data: ItemSensorData) -> Unit)? = null
    var fullVisibleChangeListener: ((visibility: Boolean, data: ItemSensorData) -> Unit)? = null
    var listener:BookClickListener?=null
    constructor(context: Context) : super(context, null, DEFAULT_STYLE)

    // Inflates the item layout into this view on first access
    private val binding = lazy {
        val inflater = LayoutInflater.from(context)
        val parent = this
        val view = inflater.inflate(R.layout.store_item_book_list_lite, parent, false)
        // The inflated layout is attached to this frame once, on the first viewBinding access.
        this.addView(view)
        StoreItemBookListLiteBinding.bind(view)
    }
    private val viewBinding
        get() = binding.value

    fun bindData(){
        // The badge shows only for a non-blank tag.
        viewBinding.addOnIcon.isVisible = book.tag.isNotBlank()
        viewBinding.addOnIcon.text = book.tag
        val vert = book.cover?.vert?:""
        Glide.with(viewBinding.storeItemBookCover)
            .load(vert)
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .apply(ImageOptions.defaultOptions())
            .into(viewBinding.storeItemBookCover)
        viewBinding.storeItemBookName.text = book.name
        // The score is shown unformatted, e.g. 4.5f gives "4.5" and 7f gives "7.0".
        viewBinding.storeItemBookScore.text = book.score.toString()
        // hideScore wins over the score value; otherwise the score shows only when it is above
        // zero.
        viewBinding.storeItemBookScore.isVisible = if (hideScore) false else book.score > 0f
        viewBinding.tvTotalPv.text = book.totalPv
        // Only the exact string "0" hides the count; an empty or other value stays visible.
        viewBinding.tvTotalPv.isVisible = book.totalPv != "0"
        // listener and book are read when the click happens, not when it is bound.
        setOnClickListener { listener?.onClick(book,sensorData,titleAction,null)  }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Epoxy visibility states 3/4 report the row hidden/shown, 5/6 fully shown/no longer fully
     * shown, with the row's sensor data.
     */
    fun onVisibilityStateChanged(state: Int) {
        // Any other state code is ignored; for a handled code, sensorData must already be set or
        // the access throws.
        when (state) {
            3 -> visibleChangeListener?.invoke(false, sensorData)
            4 -> visibleChangeListener?.invoke(true, sensorData)
            5 -> fullVisibleChangeListener?.invoke(true, sensorData)
            6 -> fullVisibleChangeListener?.invoke(false, sensorData)
        }
    }

    /** The click listener under the name the shared click handler calls it by. */
    val bookClickListener: BookClickListener? get() = listener
}
