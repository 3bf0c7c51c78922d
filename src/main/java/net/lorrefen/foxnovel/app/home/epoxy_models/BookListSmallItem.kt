/*
 * A compact FrameLayout row for one Book, showing the cover, name, description, category, tag and
 * score. Callers set book, sensorData and titleAction and then call bindData, which inflates the
 * row layout into this view on first access and fills it in. A click forwards the book, the sensor
 * data and the title action to the optional BookClickListener. The two visibility listeners are
 * exposed as plain JVM fields, each with an explicit setter method.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.StoreItemBookListSmallBinding
import com.bumptech.glide.Glide
import app.feedback.data.Book
import image.ImageOptions
import listener.BookClickListener
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData

class BookListSmallItem : FrameLayout{
    lateinit var book:Book
    lateinit var posId:String
    lateinit var titleAction:String
    lateinit var sensorData:ItemSensorData
    @JvmField
    var visibleChangeListener: ((visibility: Boolean, data: ItemSensorData) -> Unit)? = null
    fun setVisibleChangeListener(listener: ((visibility: Boolean, data: ItemSensorData) -> Unit)?) { visibleChangeListener = listener }
    @JvmField
    var fullVisibleChangeListener: ((visibility: Boolean, data: ItemSensorData) -> Unit)? = null
    fun setFullVisibleChangeListener(listener: ((visibility: Boolean, data: ItemSensorData) -> Unit)?) { fullVisibleChangeListener = listener }
    var listener:BookClickListener?=null
    constructor(context: Context) : super(context, null, DEFAULT_STYLE)

    // Inflates the item layout into this view on first access
    private val binding = lazy {
        val inflater = LayoutInflater.from(context)
        val parent = this
        val view = inflater.inflate(R.layout.store_item_book_list_small, parent, false)
        // Attached once, on the first viewBinding access; later accesses reuse this binding.
        this.addView(view)
        StoreItemBookListSmallBinding.bind(view)
    }
    private val viewBinding
        get() = binding.value

    fun bindData(){
        // A null cover or vert falls back to an empty model, and Glide shows default_cover on
        // error.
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
        viewBinding.bookTag.text = book.tag
        // The score shows only when positive, with one decimal in the default locale, e.g. 3f
        // gives "3.0".
        viewBinding.bookScore.visibility = if (book.score>0f) View.VISIBLE else View.GONE
        viewBinding.bookScore.text = "%.1f".format(book.score)
        // The check uses isNotEmpty rather than isNotBlank, so a whitespace-only tag still shows
        // the badge.
        viewBinding.bookTag.visibility = if (book.tag.isNotEmpty()) VISIBLE else GONE
        // The handler is replaced on each bind; listener is read at click time.
        setOnClickListener { listener?.onClick(book,sensorData,titleAction,null)  }
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /** The click listener under the name the shared click handler calls it by. */
    val bookClickListener: BookClickListener? get() = listener
}
