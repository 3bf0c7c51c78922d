/*
 * A FrameLayout cell for one free channel book: the vertical cover, the title and an optional
 * badge. The caller fills book, posId, titleAction and sensorData, which are lateinit and throw if
 * read unset, then calls bind(). The first read of binding inflates item_channel_free_book and
 * adds it to this layout. Taps go through DialogClickListener with code 21. The listener fields
 * are only stored here and never called inside this class.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.reader_group.dialog.DialogClickListener
import com.bumptech.glide.Glide
import app.binding.RankingBookBinding
import image.ImageOptions
import listener.BookClickListener
import app.feedback.data.Book
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.ItemSensorData

class BookChannelFreeItem @JvmOverloads constructor(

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

    private val binding by lazy {
        val inflater = LayoutInflater.from(context)


            val view = inflater.inflate(R.layout.item_channel_free_book, this,
                    false)
            addView(view)

            RankingBookBinding.bind(view)

    }

    fun bind() {
        // Glide.with(view) ties the request to the view's lifecycle. A null vertical image URL
        // makes Glide show default_cover, and place_holder_cover shows while loading.
        Glide.with(binding.bookCover)
                .load(book.image?.vert)
                .error(R.drawable.default_cover)
                .placeholder(R.drawable.place_holder_cover)
                .transition(ImageOptions.defaultTransition())
                .into(binding.bookCover)
        binding.bookTitle.text = book.title
        // isBlank counts empty and whitespace-only badges as absent, so " " hides the badge. The
        // text is set either way.
        binding.addOnIcon.visibility = if (book.badge.isBlank()) View.GONE else View.VISIBLE
        binding.addOnIcon.text = book.badge

        this.setOnClickListener(DialogClickListener(this,21))

    }

    companion object {
        const val DEFAULT_TYPE = 0
    }

    /** The click listener under the name the shared click handler calls it by. */
    val bookClickListener: BookClickListener? get() = listener
}
