/*
 * Builds the type 6 dialog's list with Epoxy. setData stores the popup detail and triggers a
 * build. setBookIds replaces the set of books already in the library and rebuilds only once data
 * exists. buildModels emits one DialogSixItemModel per book, each carrying the detail's title, an
 * inLib flag taken from bookIds and a MultiClickListener of kind 6. Taps reach the companion's
 * handler, which turns them into code 12 for the add-library button or code 1 for anything else
 * and passes them to whichever EpoxyOnItemClickListener is set.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.view.View
import app.framework.common.ui.reader_group.extra.MultiClickListener
import com.airbnb.epoxy.EpoxyController
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import app.feedback.data.Book
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import app.popup.model.UserActionPopActionDetail

class DialogSixController : EpoxyController() {
    private var data: UserActionPopActionDetail? = null
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    private val bookIds: MutableList<Int> = ArrayList()

    /**
     * Does nothing when no listener is set, and always passes null as the last argument.
     */
    private fun onItemClicked(i: Int, obj: Any? = null, str: String? = null): Unit {
        epoxyOnItemClickListener?.onClick(i, obj, str, null)
    }

    public override fun buildModels() {
        // Until setData is called, a build adds no models.
        if (data == null) {
            return
        }
        var DialogSixItemVar: DialogSixItemModel

        val list = (data as UserActionPopActionDetail).books.map { it as Book }

        var i = 0
        while (i < list.size) {

            DialogSixItemVar = DialogSixItemModel()
            // Combining the book id with the index keeps ids distinct when a book repeats: book 42
            // at positions 0 and 3 gives "dialogSixItem 42 0" and "dialogSixItem 42 3".
            DialogSixItemVar.id("dialogSixItem " + (list[i]).id + " " + i)
            DialogSixItemVar = DialogSixItemVar.title(
                    (data as UserActionPopActionDetail)
                            .title
            )
            val book = list[i]
            DialogSixItemVar.book(book)
            // True only when this book's id was in the latest list given to setBookIds.
            DialogSixItemVar.inLib(
                    bookIds.contains(
                            (list[i]).id
                    )
            )
            DialogSixItemVar.listener(MultiClickListener(6, this, list[i]))
            add(DialogSixItemVar)
            i++
        }
    }

    fun setBookIds(bookIds: List<Int>) {
        this.bookIds.clear()
        this.bookIds.addAll(bookIds)
        // Before data exists the new ids are simply stored, and the build that setData requests
        // will use them.
        if (data != null) {
            requestModelBuild()
        }
    }

    fun setData(data: UserActionPopActionDetail) {
        this.data = data
        requestModelBuild()
    }

    fun setOnEpoxyItemClickedListener(epoxyOnItemClickListener: EpoxyOnItemClickListener?) {
        this.epoxyOnItemClickListener = epoxyOnItemClickListener
    }

    /** What the type 6 dialog hears: a book card or its add button tapped, by position and book id. */
    interface OnEpoxyItemClickedListener {
        fun onClick(position: Int, bookId: Int)

        fun onLoadMore()
    }

    /**
     * The wrapper ignores the click code, so card taps and add-button taps both reach
     * listener.onClick. The position is the index of the first book in data.books with the same
     * id, or -1 if none matches, and the click is dropped if data is null.
     */
    fun setOnEpoxyItemClickedListener(listener: OnEpoxyItemClickedListener) {
        setOnEpoxyItemClickedListener(EpoxyOnItemClickListener { _, item, _, _ ->
            val book = item as Book
            val books = data?.books ?: return@EpoxyOnItemClickListener
            listener.onClick(books.indexOfFirst { (it as Book).id == book.id }, book.id)
        })
    }

    companion object {
        // Called by the shared click listener for a book item.
        @JvmStatic
        fun onBookClick(controller: DialogSixController, book: Book, view: View) {
            handleBookClick(controller, book, view)
        }

        @JvmStatic
        fun onBookItemClick(controller: DialogSixController, book: Book, view: View) = onBookClick(controller, book, view)

        @SensorsDataInstrumented
        private fun handleBookClick(controller: DialogSixController, book: Book, view: View) {
            // The view's id picks the code: btn_add_library sends 12, any other view sends 1.
            if (view.id == R.id.btn_add_library) {
                controller.onItemClicked(12, book)
            } else {
                controller.onItemClicked(1, book)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
