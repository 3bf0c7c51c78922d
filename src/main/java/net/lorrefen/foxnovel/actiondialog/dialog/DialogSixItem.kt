/*
 * Shows one book card in the type 6 dialog as a FrameLayout that inflates
 * item_user_action_dialog_book into itself on first use. book, inLib and title must be set before
 * bindBookData, which fills the title, name and cover and sets the add-library button from inLib.
 * book is lateinit, so binding before it is set throws. The button and the card root get
 * ItemClickWrapper listeners with codes 0 and 1.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.ui.reader_group.WelvaNoUtils
import app.binding.BookCardBinding
import com.bumptech.glide.Glide
import image.ImageOptions
import app.feedback.data.Book
import net.lorrefen.foxnovel.R

class DialogSixItem(context: Context) : FrameLayout(context, null, DEFAULT_FLAGS) {

    var listener: View.OnClickListener? = null

    var visibleChangeListener: ((Boolean) -> Unit)? = null

    var fullVisibleChangeListener: ((Boolean) -> Unit)? = null

    lateinit var book: Book
    var inLib: Boolean = false
    var title: String = ""

    fun bindBookData(): Unit {
        getBinding().tvTitle.text = title
        getBinding().bookName.setText(book.name)
        // Once the book is in the library, the button shows the "added" label and is disabled, so
        // it cannot be tapped again.
        getBinding().apply { btnAddLibrary.text = (if (inLib) context.getString(R.string.reader_setting_added) else context.getString(R.string.reader_setting_add_library)) }
        getBinding().btnAddLibrary.isEnabled = !inLib
        val btnAddLibrary = getBinding().btnAddLibrary
        btnAddLibrary.setOnClickListener(ItemClickWrapper(this, 0))
        val root = getBinding().rootView
        root.setOnClickListener(ItemClickWrapper(this, 1))
        val load = Glide.with(getBinding().bookCover).load(book.image?.vert ?: "")
        load.apply(WelvaNoUtils.requestOptionsOf(R.drawable.place_holder_cover).error(R.drawable.default_cover)).apply(ImageOptions.defaultOptions()).into(getBinding().bookCover)
    }

    /**
     * Inflated with attachToRoot false and then added by addView, so the layout becomes a child
     * once, the first time the binding is read.
     */
    private val binding = lazy { BookCardBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_user_action_dialog_book, this, false).also(::addView)) }

    private fun getBinding(): BookCardBinding {
        return this.binding.value
    }

    /** The book the model binds; null until one is set. */
    var bookData: Book?
        get() = if (this::book.isInitialized) book else null
        set(value) {
            if (value != null) book = value
        }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
