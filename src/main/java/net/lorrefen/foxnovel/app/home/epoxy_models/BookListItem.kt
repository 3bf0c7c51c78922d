/*
 * A FrameLayout row that shows one Book in a store list. Callers set the lateinit book, sensorData
 * and titleAction fields and then call bindData. On first use, bindData inflates the row layout
 * into this view; it then fills in the cover, name, description, category, tag badge and score. A
 * click on the row passes the book, the sensor data and the title action to the optional
 * BookClickListener.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.binding.StoreBookItemBinding
import com.bumptech.glide.Glide
import app.feedback.data.Book
import image.ImageOptions
import listener.BookClickListener
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData

class BookListItem : FrameLayout {
    /**
     * Must be set before bindData or a click, which both read it; reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var book:Book
    lateinit var posId:String
    lateinit var titleAction:String
    lateinit var sensorData:ItemSensorData
    /** The row's index in its section, as the model hands it on. */
    var realPos: Int = 0
    var visibleChangeListener: ((visibility: Boolean, data: ItemSensorData) -> Unit)? = null
    var fullVisibleChangeListener: ((visibility: Boolean, data: ItemSensorData) -> Unit)? = null
    var listener:BookClickListener?=null
    constructor(context: Context) : super(context, null, DEFAULT_STYLE)

    // Inflates the item layout into this view on first access
    private val binding = lazy {
        val inflater = LayoutInflater.from(context)
        val parent = this
        val view = inflater.inflate(R.layout.store_item_book_list, parent, false)
        // The inflated view is added to this frame here, so the first viewBinding access both
        // inflates and attaches it; later accesses reuse the same binding and never add a second
        // copy.
        this.addView(view)
        StoreBookItemBinding.bind(view)
    }
    private val viewBinding
        get() = binding.value

    fun bindData(){
        // The tag badge shows only for a non-blank tag; whitespace-only counts as blank.
        viewBinding.addOnIcon.isVisible = book.tag.isNotBlank()
        viewBinding.addOnIcon.text = book.tag
        // A null cover or a null vert falls back to an empty model; the placeholder shows while
        // loading and default_cover on error.
        val vert = book.cover?.vert?:""
        Glide.with(viewBinding.cover)
            .load(vert)
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .apply(ImageOptions.defaultOptions())
            .into(viewBinding.cover)
        viewBinding.name.text = book.name
        viewBinding.description.text=book.description
        viewBinding.categoryName.text = book.categoryName
        // The score is hidden unless it is positive; when shown it has one decimal, e.g. 7f gives
        // "7.0", in the default locale's number format.
        viewBinding.storeItemBookScore.visibility = if (book.score>0f) View.VISIBLE else View.GONE
        viewBinding.storeItemBookScore.text = "%.1f".format(book.score)
        // Each bind replaces the previous click handler; listener and book are read when the click
        // happens, so later assignments still take effect.
        setOnClickListener { listener?.onClick(book,sensorData,titleAction,null)  }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /** The click listener under the name the shared click handler calls it by. */
    val bookClickListener: BookClickListener? get() = listener
}
