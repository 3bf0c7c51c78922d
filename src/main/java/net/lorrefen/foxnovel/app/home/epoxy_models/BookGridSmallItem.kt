/*
 * A smaller grid cell on the same store_item_book_grid layout. It shows a book's badge, cover and
 * name after the caller sets book, recommend and sensorData and calls bind(). Taps go to
 * DialogClickListener with code 23. Its bookClickListener takes a StoreRecommend and hands the
 * plain listener that recommendation's posId as a string. For example, a posId of 42 reaches the
 * listener as "42", with the action and sensor data passed through.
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
import app.feedback.data.StoreRecommend
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData

class BookGridSmallItem @JvmOverloads constructor(
        context: Context
) : FrameLayout(context, null, 0) {

    var listener: BookClickListener? = null

    /**
     * These are plain properties, so Kotlin generates setVisibleChangeListener and
     * setFullVisibleChangeListener, and Java callers use the same names as in the sibling items.
     */
    var visibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null

    lateinit var book: Book

    /**
     * It supplies the posId that bookClickListener passes on, so it must be set before a tap
     * reaches that wrapper.
     */
    lateinit var recommend: StoreRecommend

    lateinit var sensorData: ItemSensorData
    /** The row's index in its section, as the model hands it on. */
    var realPos: Int = 0

    /**
     * The lazy block runs once, so the inflated view is added to this layout a single time.
     */
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)


            val view = inflater.inflate(R.layout.store_item_book_grid, this, false)
            addView(view)

            StoreItemBinding.bind(view)

    }

    /**
     * The badge is hidden when book.badge is blank. The cover falls back to an empty string when
     * the vertical URL is null.
     */
    fun bind() {
        binding.addOnIcon.visibility = if (book.badge.isBlank()) View.GONE else View.VISIBLE
        binding.addOnIcon.text = book.badge

        Glide.with(binding.bookCover)
                .load(book.image?.vert ?: "")
                .error(R.drawable.default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .transition(ImageOptions.defaultTransition())
                .into(binding.bookCover)
        binding.bookName.text = book.title

        this.setOnClickListener(DialogClickListener(this,23))

    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /** The click listener as the shared click handler calls it: the recommendation's posId goes as the name. */
    val bookClickListener: ((Book, StoreRecommend, String, ItemSensorData) -> Unit)?
        get() = listener?.let { l -> { book, recommend, action, data -> l.invoke(book, recommend.posId.toString(), action, data) } }
}
