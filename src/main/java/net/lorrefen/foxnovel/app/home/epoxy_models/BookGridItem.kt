/*
 * A FrameLayout grid cell that shows a book's badge, cover and name from the lateinit fields the
 * caller sets before bind(). The store_item_book_grid layout is inflated and attached only on the
 * first read of binding. A tap is handed to DialogClickListener with code 22. Visibility listeners
 * and posId, titleAction and sensorData are held for other code to read, since nothing here calls
 * them.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.reader_group.dialog.DialogClickListener
import com.bumptech.glide.Glide
import app.binding.StoreItemBinding
import image.ImageOptions
import listener.BookClickListener
import app.feedback.data.Book
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData

/**
 * Book grid item.
 *
 * The cover is loaded via Glide.
 */
class BookGridItem @JvmOverloads constructor(
        context: Context
) : FrameLayout(context, null, 0) {

    var listener: BookClickListener? = null

    @JvmField
    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    fun setVisibleChangeListener(listener: ((Boolean, ItemSensorData) -> Unit)?) { visibleChangeListener = listener }

    @JvmField
    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    fun setFullVisibleChangeListener(listener: ((Boolean, ItemSensorData) -> Unit)?) { fullVisibleChangeListener = listener }

    lateinit var book: Book

    lateinit var posId: String

    lateinit var titleAction: String

    lateinit var sensorData: ItemSensorData

    /**
     * The layout is inflated detached and then added, so the lazy block attaches it exactly once.
     */
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)


            val view = inflater.inflate(R.layout.store_item_book_grid, this, false)
        this.addView(view)

            StoreItemBinding.bind(view)

    }

    fun bind() {
        // A blank badge, such as "" or "  ", hides the badge view. The text is still assigned.
        binding.addOnIcon.visibility = if (book.badge.isBlank()) View.GONE else View.VISIBLE
        binding.addOnIcon.text = book.badge

        // A null vertical image URL is replaced with an empty string, so Glide always gets a
        // non-null String model.
        Glide.with(binding.bookCover)
                .load(book.image?.vert ?: "")
                .error(R.drawable.default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .transition(ImageOptions.defaultTransition())
                .into(binding.bookCover)
        binding.bookName.text = book.title

        // Code 22 tells DialogClickListener which item kind sent the tap.
        this.setOnClickListener(DialogClickListener(this,22))

    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /** The click listener under the name the shared click handler calls it by. */
    val bookClickListener: BookClickListener? get() = listener
}
