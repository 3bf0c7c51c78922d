package app.base.ui.home.common.epoxy

import android.view.View
import android.view.ViewGroup
import app.feedback.data.Book
import com.airbnb.epoxy.EpoxyModelWithView
import net.lorrefen.foxnovel.app.home.epoxy_models.ChannelBookLikeItem

/** An appended book under the channel sections: the book-like item view, the model's click. */
class BookLikeModel : EpoxyModelWithView<ChannelBookLikeItem>() {
    private lateinit var book: Book
    private var firstTag = ""
    private var secondTag = ""
    private var onClicked: ((View) -> Unit)? = null

    fun book(book: Book) = apply { this.book = book }

    /** The first two entries of the book's comma-separated category. */
    fun firstTag(tag: String) = apply { firstTag = tag }

    fun secondTag(tag: String) = apply { secondTag = tag }

    fun onClicked(listener: (View) -> Unit) = apply { onClicked = listener }

    override fun buildView(parent: ViewGroup) = ChannelBookLikeItem(parent.context)

    override fun bind(view: ChannelBookLikeItem) {
        view.book = book
        view.bindData()
        view.setOnClickListener { onClicked?.invoke(it) }
    }
}
