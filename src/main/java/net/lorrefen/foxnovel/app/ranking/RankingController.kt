/*
 * Builds the Epoxy rows of a ranking from a rank id and its books: either one empty-state row, or
 * one row per book followed by at most one load-more footer. Callers set the private footer flags
 * through the show methods, which rebuild from the rank id and list that buildModels last stored.
 * The flags stay set until resetLoadMoreState clears them. Row clicks and visibility changes go to
 * the two optional listeners and are dropped while these are unset.
 */
package net.lorrefen.foxnovel.app.ranking

import com.airbnb.epoxy.Typed2EpoxyController
import listener.ActionListener
import listener.BookClickListener
import app.feedback.data.RankingBook
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreEndedItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreFailedItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreViewItemModel
import net.lorrefen.foxnovel.app.ranking.epoxy_models.BookRankingItemModel
import net.lorrefen.foxnovel.app.ranking.epoxy_models.RankingEmptyItemModel

class RankingController :
    Typed2EpoxyController<Int, List<RankingBook>>() {
    companion object {
        const val TAG = "RankingNewController"
    }

    private var showLoadMore: Boolean = false
    private var showLoadMoreFailed: Boolean = false
    private var showLoadMoreEnded: Boolean = false
    /**
     * Receives (click type, item, extra, position); book rows send type 1 with a position from
     * their listener, and type 26 with only the book from their item click.
     */
    var epoxyOnItemClickListener: ((Int, Any?, String?, Int?) -> Unit)? = null
    var bookItemVisibleChangeListener: ActionListener<RankingBook, Boolean, Int>? = null
    var rankings: List<RankingBook>? = null
    var rankId: Int = 0
    var showEmpty: Boolean = false
    var errorState: Boolean = false

    private fun onItemClicked(id: Int, book: Any? = null, value: String? = null, position: Int? = null) {
        epoxyOnItemClickListener?.invoke(id, book, value, position)
    }

    private fun onItemVisibleChangeListener(book: RankingBook, isVisible: Boolean, position: Int) {
        bookItemVisibleChangeListener?.invoke(book, isVisible, position)
    }

    /**
     * The arguments are stored so that the show methods can call setData again with the same data.
     */
    override fun buildModels(rankId: Int, rankings: List<RankingBook>) {
        this.rankId = rankId
        this.rankings = rankings

        // showEmpty is read only here, and setShowEmpty does not rebuild, so a change appears on
        // the next build.
        if (showEmpty) {
                RankingEmptyItemModel()
                    .withDefaultId()
                    .addTo(this)

        } else {
            // Each row id joins the book id and the rank id, so one book under two rankings gets
            // two distinct ids, while a book listed twice in one ranking repeats an id.
            rankings.forEachIndexed { index, ranking ->
                BookRankingItemModel()
                    .withId("bookRankingNewItem ${ranking.id} $rankId")// id 由书籍 id 与 rankId 组成
                    .book(ranking)
                    .realPos(index)
                    .listener { book, position ->
                        onItemClicked(1, book, null, position)
                    }
                    .itemClickListener { book ->
                        onItemClicked(26, book)
                    }
                    .visibleChangeListener { book, isVisible, position ->
                        onItemVisibleChangeListener(book!!, isVisible!!, position!!)
                    }
                    .addTo(this)
            }

            // Footers appear only under a non-empty list, and only one at a time: ended wins over
            // failed, and failed wins over loading. For example, with both ended and loading set,
            // only the ended row is shown.
            if (rankings.isNotEmpty()) {
                if (showLoadMoreEnded) {
                    LoadMoreEndedItemModel(0)
                        .withLoadMoreEndedId()
                        .addTo(this)
                } else if (showLoadMoreFailed) {
                    LoadMoreFailedItemModel(0)
                        .assignDefaultId()
                        .addTo(this)
                } else if (showLoadMore) {
                    LoadMoreViewItemModel(0)
                        .assignDefaultId()
                        .addTo(this)
                }
            }
        }
    }

    /**
     * Clears the flags without rebuilding; the change shows on the next setData or show call.
     */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    fun showLoadMore() {
        showLoadMore = true
        setData(rankId, rankings)
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        // The flag is set before this check, so with no stored books it still shows the ended
        // footer on a later build that has books.
        if (rankings.isNullOrEmpty()) {
            return
        }
        setData(rankId, rankings)
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(rankId, rankings)
    }

    fun setErrorState() {
        errorState = true
        setData(rankId, rankings)
    }

    /** The click handler (click type, item, extra, position) under the name the ranking screen sets. */
    @JvmName("setItemClickHandler")
    fun setEpoxyOnItemClickListener(listener: (Int, Any?, String?, Int?) -> Unit) {
        epoxyOnItemClickListener = listener
    }

    /**
     * Exposed to Java as setBookVisibleHandler; a later call replaces the earlier listener.
     */
    @JvmName("setBookVisibleHandler")
    fun setBookItemVisibleChangeListener(listener: ActionListener<RankingBook, Boolean, Int>) {
        bookItemVisibleChangeListener = listener
    }

    /** Whether the next build shows the empty state instead of book rows. */
    @JvmName("changeShowEmpty")
    fun setShowEmpty(empty: Boolean) {
        showEmpty = empty
    }
}
