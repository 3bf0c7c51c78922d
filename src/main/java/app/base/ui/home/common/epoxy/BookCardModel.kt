package app.base.ui.home.common.epoxy

import android.view.ViewGroup
import app.feedback.data.Book
import com.airbnb.epoxy.EpoxyModelWithView
import net.lorrefen.foxnovel.app.home.epoxy_models.BookGridItem

/** A full-width book card of a channel section: the grid item view, the model's click. */
open class BookCardModel : EpoxyModelWithView<BookGridItem>() {
    private lateinit var book: Book
    private var position = 0
    private var onItemClicked: (() -> Unit)? = null

    fun book(book: Book) = apply { this.book = book }

    /** Index of the card within its run of cards in the section. */
    fun position(position: Int) = apply { this.position = position }

    fun onItemClicked(listener: () -> Unit) = apply { onItemClicked = listener }

    override fun buildView(parent: ViewGroup) = BookGridItem(parent.context)

    override fun bind(view: BookGridItem) {
        view.book = book
        view.bind()
        view.setOnClickListener { onItemClicked?.invoke() }
    }
}
