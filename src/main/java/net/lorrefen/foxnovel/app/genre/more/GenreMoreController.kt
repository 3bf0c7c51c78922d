/*
 * Builds the Epoxy list of genre results: one BookGenreListItemModel per book, then at most one
 * footer. totalBooks holds every page loaded so far. setBooks replaces it and addBooks appends to
 * it. Each of these, and each footer method, passes it to setData, which makes Epoxy run
 * buildModels again. Three flags choose the footer: ended wins over failed, and failed wins over
 * loading.
 */
package net.lorrefen.foxnovel.app.genre.more

import com.airbnb.epoxy.TypedEpoxyController

import app.feedback.data.SearchBook
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreEndedItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreFailedItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreViewItemModel

class GenreMoreController : TypedEpoxyController<List<SearchBook>>() {

    companion object {
        const val TAG = "GenreMoreController"
    }

    /**
     * The same list instance goes to setData each time and is changed in place between builds.
     */
    private val totalBooks = mutableListOf<SearchBook>()
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false
    var showLoadMore = false
    private var bookItemClickedListener: ((String, String?, String?, String?) -> Unit)? = null
    var mFlItemClick:((String,String)->Unit)? = null

    /**
     * The listener receives the book id as a string; this controller always passes null for the
     * other three arguments.
     */
    fun setOnBookItemClickedListener(bookItemClickedListener: ((String, String?, String?, String?) -> Unit)?) {
        this.bookItemClickedListener = bookItemClickedListener
    }

    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        setData(totalBooks)
    }

    fun hasBooks(): Boolean {
        return totalBooks.isNotEmpty()
    }

    fun setBooks(books: List<SearchBook>) {
        totalBooks.clear()
        totalBooks.addAll(books)
        setData(totalBooks)
    }

    fun addBooks(books: List<SearchBook>) {
        totalBooks.addAll(books)
        // Clearing the flags removes any footer, since a page has arrived.
        resetLoadMoreState()
        setData(totalBooks)
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(totalBooks)
    }

    fun showLoadMore() {
        showLoadMore = true
        setData(totalBooks)
    }

    override fun buildModels(data: List<SearchBook>) {

        data.forEach {
            // Model ids are built from the book id, so Epoxy keeps a book's row across rebuilds.
            add(BookGenreListItemModel().id("bookGenreListItem ${it.id}").book(it).listener { b ->
                bookItemClickedListener?.invoke(b.id.toString(), null, null, null)
            }.flItemClick { tagName, tagId ->
                mFlItemClick?.invoke(tagName!!, tagId!!)
            })
        }


        // Example: with showLoadMoreEnded and showLoadMore both true, only the ended footer shows.
        if (showLoadMoreEnded) {
            val model = LoadMoreEndedItemModel(0)
            model.withLoadMoreEndedId()
            add(model)
        } else if (showLoadMoreFailed) {
            val model = LoadMoreFailedItemModel(0)
            model.withId()
            add(model)
        } else if (showLoadMore) {
            val model = LoadMoreViewItemModel(0)
            model.withId()
            add(model)
        }
    }

    /** A tag click handler that reads only the tag's name. */
    fun setMFlItemClick(listener: (String) -> Unit) {
        mFlItemClick = { tagName, _ -> listener(tagName) }
    }

    /** Drops the end footer, so a refreshed list can page again. */
    fun cancelLoadMoreEnded() {
        // Nothing is rebuilt here; the change shows at the next setData.
        showLoadMoreEnded = false
    }

    /** Rebuilds the list with no footer, as a refresh starts. */
    fun refresh() {
        resetLoadMoreState()
        setData(totalBooks)
    }
}
