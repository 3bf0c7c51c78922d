package app.base.ui.home.common.epoxy

import android.view.ViewGroup
import app.feedback.data.Book
import com.airbnb.epoxy.EpoxyModelWithView
import net.lorrefen.foxnovel.app.home.epoxy_models.BookListLiteItem

/** A book row of a channel section: the lite list item view, the model's click. */
class BookListLiteModel : EpoxyModelWithView<BookListLiteItem>() {
    private lateinit var book: Book
    private var showMode = false
    private var position = 0
    private var onItemClicked: (() -> Unit)? = null

    fun book(book: Book) = apply { this.book = book }

    /** Set true for section type 106 and false for 105. */
    fun showMode(showMode: Boolean) = apply { this.showMode = showMode }

    fun position(position: Int) = apply { this.position = position }

    fun onItemClicked(listener: () -> Unit) = apply { onItemClicked = listener }

    override fun buildView(parent: ViewGroup) = BookListLiteItem(parent.context)

    override fun bind(view: BookListLiteItem) {
        view.book = book
        view.realPos = position
        view.bindData()
        view.setOnClickListener { onItemClicked?.invoke() }
    }
}
