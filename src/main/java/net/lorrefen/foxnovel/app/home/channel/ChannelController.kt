/*
 * Builds the Epoxy model list for a channel screen from two inputs. The first is a list of
 * Recommend sections, each drawn by its numeric type as a title row plus book cards, a stream
 * model or tag models. The second is a list of extra books shown below them, with a pagination
 * footer. Callers push data through setRecommends, setMoreBooks, addMoreBooks, refreshData and the
 * show methods; each updates the stored sections, the moreBooks list or the three footer flags,
 * then calls setData, which makes Epoxy run buildModels again. Every click from any model goes to
 * one optional EpoxyOnItemClickListener as a numeric type, a payload and an optional source
 * string.
 */
package net.lorrefen.foxnovel.app.home.channel

import android.graphics.Color
import app.base.ui.home.common.epoxy.BookCardModel
import app.base.ui.home.common.epoxy.BookCardSmallModel
import app.base.ui.home.common.epoxy.BookLikeModel
import app.base.ui.home.common.epoxy.BookListLiteModel
import app.base.ui.home.common.epoxy.LoadMoreEndedModel
import app.base.ui.home.common.epoxy.LoadMoreFailedModel
import app.base.ui.home.common.epoxy.LoadMoreModel
import app.base.ui.home.common.epoxy.MoreBooksModel
import app.base.ui.home.common.epoxy.StreamModel
import app.base.ui.home.common.epoxy.TitleModel
import app.base.ui.home.common.epoxy.TopTagsModel
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import com.airbnb.epoxy.Typed2EpoxyController
import app.feedback.data.Book
import app.feedback.data.Recommend
import com.airbnb.epoxy.EpoxyModel
import org.spongycastle.math.ec.custom.sec.GlideHelpers

class ChannelController : Typed2EpoxyController<List<Recommend>?, List<Book>>() {

    /**
     * Extra books listed under the sections. The list persists across calls: setMoreBooks replaces
     * it, addMoreBooks appends to it and refreshData empties it. The same list object is passed to
     * every setData call.
     */
    private val moreBooks = ArrayList<Book>()
    /**
     * Last list given to setRecommends; while it is null, buildModels adds no section rows.
     */
    private var recommends: List<Recommend>? = null
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    /**
     * Footer flags. Only resetLoadMoreState clears them, and it clears all three together, so more
     * than one can be true at once; buildModels then resolves them by a fixed precedence.
     */
    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    /**
     * Each callback ignores its arguments and returns a fixed span, so 3 is half of the default 6
     * and 2 is a third of it.
     */
    private val defaultSpanSize = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 6 }
    private val spanSize3 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 3 }
    private val spanSize2 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 2 }

    /**
     * Sections are read from the recommends field, not from data1; every setData call here passes
     * that same field, so the two match. Section rows are added in list order, followed by the
     * extra-book part.
     */
    override fun buildModels(
        data1: List<Recommend>?,
        books: List<Book>
    ) {
        recommends?.forEach {
            when (it.type) {
                // Types 101, 113 and 114, and any type not listed, all go through getModels with
                // 0, so every book in the section becomes a small card.
                101 -> {
                    getModels(it, 0)
                }
                // Type 123 shows the first two books as full cards and the rest as small cards
                // numbered from 0 again. For books A, B, C, D the positions are 0, 1, 0, 1, the
                // same result as getModels(it, 2).
                123 -> {
                    if (it.books.isNotEmpty()) {
                        getTitleModel(it)
                        it.books.forEachIndexed { position, item ->
                            if (position < 2) {
                                BookCardModel()
                                    .apply {
                                        // Each id joins the section type, book id, section id and
                                        // index, so the same book in two sections, or twice in
                                        // one, still gets a distinct id for Epoxy to diff on.
                                        id("${it.type} ${item.id} ${it.id} $position")
                                        book(item)
                                        onItemClicked {
                                            // Book clicks send type 1 with a pair of the book id
                                            // and the section id as strings, plus the section's
                                            // source.
                                            onItemClicked(
                                                1,
                                                Pair(item.id.toString(), it.id.toString()),
                                                it.source
                                            )
                                        }
                                        position(position)
                                        spanSizeOverride(defaultSpanSize)
                                    }
                                    .addTo(this)
                            } else {
                                BookCardSmallModel()
                                    .apply {
                                        id("${it.type} ${item.id} ${it.id} $position")
                                        book(item)
                                        onItemClicked {
                                            onItemClicked(
                                                1,
                                                Pair(item.id.toString(), it.id.toString()),
                                                it.source
                                            )
                                        }
                                        position(position - 2)
                                        spanSizeOverride(spanSize2)
                                    }
                                    .addTo(this)

                            }
                        }
                    }
                }

                113 -> {
                    getModels(it, 0)
                }
                114 -> {
                    getModels(it, 0)
                }
                // Type 102 makes every book a full card, with no small cards.
                102 -> {
                    if (it.books.isNotEmpty()) {
                        getTitleModel(it)
                        it.books.forEachIndexed { position, item ->
                            BookCardModel()
                                .apply {
                                    id("bookListItem ${it.id} ${item.id} $position")
                                    book(item)
                                    onItemClicked {
                                        onItemClicked(
                                            1,
                                            Pair(item.id.toString(), it.id.toString()),
                                            it.source
                                        )
                                    }
                                    position(position)
                                    spanSizeOverride(defaultSpanSize)
                                }
                                .addTo(this)
                        }
                    }
                }
                // Type 103 makes only the first book a full card; the rest are small cards with
                // positions starting again at 0.
                103 -> {
                    getModels(it, 1)
                }
                // Type 109 adds one stream model with a fixed id and no title row, and it adds it
                // even when streams is empty. A click forwards type 7 with the clicked item.
                109 -> {
                    StreamModel()
                        .apply {
                            id("StreamItem")
                            dates(it.streams)
                            onClick { _, item ->
                                onItemClicked(7, item)
                            }
                            spanSizeOverride(defaultSpanSize)
                        }
                        .addTo(this)
                }
                // Types 105 and 106 build the same half-span lite rows and differ only in
                // showMode: false here, true for 106.
                105 -> {
                    if (it.books.isNotEmpty()) {
                        getTitleModel(it)
                        it.books.forEachIndexed { position, item ->
                            BookListLiteModel()
                                .apply {
                                    id("bookListLiteItem ${it.id} ${item.id} $position")
                                    showMode(false)
                                    book(item)
                                    onItemClicked {
                                        onItemClicked(
                                            1,
                                            Pair(item.id.toString(), it.id.toString()),
                                            it.source
                                        )
                                    }
                                    position(position)
                                    spanSizeOverride(spanSize3)
                                }
                                .addTo(this)
                        }
                    }
                }

                106 -> {
                    if (it.books.isNotEmpty()) {
                        getTitleModel(it)
                        it.books.forEachIndexed { position, item ->
                            BookListLiteModel()
                                .apply {
                                    id("bookListLiteItem ${it.id} ${item.id} $position")
                                    showMode(true)
                                    book(item)
                                    onItemClicked {
                                        onItemClicked(
                                            1,
                                            Pair(item.id.toString(), it.id.toString()),
                                            it.source
                                        )
                                    }
                                    position(position)
                                    spanSizeOverride(spanSize3)
                                }
                                .addTo(this)
                        }
                    }
                }

                // Type 133 builds its own title row, with a separator and a click handler that
                // does nothing, instead of calling getTitleModel. The topTags prefix keeps its id
                // apart from the titleItem ids made there. Tag clicks send type 9 with the tag.
                133 -> {
                    if (it.tags.isNotEmpty()) {
                        TitleModel()
                            .apply {
                                val prefix = "topTags"
                                id("$prefix titleItem ${it.id} ${it.type}")
                                title(it)
                                separatorColor(Color.parseColor("#F9F6F6"))
                                separatorHeight(GlideHelpers.dpToPx(12))
                                onTitleClicked {
                                }
                                spanSizeOverride(defaultSpanSize)
                            }
                            .addTo(this)

                        TopTagsModel()
                            .apply {
                                id("topTagsItem ${it.id}")
                                tags(it)
                                onClick { tag ->
                                    onItemClicked(9, tag)
                                }
                                spanSizeOverride(defaultSpanSize)
                            }
                            .addTo(this)
                    }
                }

                else -> {
                    getModels(it, 0)
                }

            }
        }

        // Footer when there are no extra books: the failure row wins over the loading row, and the
        // ended flag is ignored.
        if (books.isEmpty()) {
            if (showLoadMoreFailed) {
                LoadMoreFailedModel()
                    .apply {
                        id("loadMoreFailedItem")
                        spanSizeOverride(defaultSpanSize)
                        addTo(this@ChannelController)
                    }
            } else {
                if (showLoadMore) {
                    LoadMoreModel()
                        .apply {
                            id("loadMoreViewItem")
                            spanSizeOverride(defaultSpanSize)
                            addTo(this@ChannelController)
                        }
                }
            }
        }

        // With extra books, a MoreBooks header comes first, then one row per book, then at most
        // one footer chosen in the order ended, failed, loading.
        if (books.isNotEmpty()) {

            MoreBooksModel()
                .apply {
                    id("MoreBooks")
                    spanSizeOverride(defaultSpanSize)
                    addTo(this@ChannelController)
                }

            books.forEachIndexed { position, it ->
                BookLikeModel()
                    .apply {
                        id("bookLikeItem ${it.id} $position")
                        book(it)
                        // The first two comma-separated parts of category become the tags. "a,b,c"
                        // gives "a" and "b"; "a" gives "a" and an empty second tag.
                        val categories = it.category.split(",")
                        var first = ""
                        if (categories.isNotEmpty()) {
                            first = categories[0]
                        }
                        var second = ""
                        if (categories.isNotEmpty() && categories.size >= 2) {
                            second = categories[1]
                        }
                        firstTag(first)
                        secondTag(second)
                        // These clicks send "0" in place of a section id and "guess" as the
                        // source, because these rows have no Recommend.
                        onClicked { _ ->
                            onItemClicked(
                                1,
                                Pair(it.id.toString(), 0.toString()),
                                "guess"
                            )
                        }
                        spanSizeOverride(defaultSpanSize)
                        addTo(this@ChannelController)
                    }
            }

            if (showLoadMoreEnded) {
                LoadMoreEndedModel()
                    .apply {
                        id("loadMoreEndedItem")
                        spanSizeOverride(defaultSpanSize)
                        addTo(this@ChannelController)
                    }

            } else {
                if (showLoadMoreFailed) {
                    LoadMoreFailedModel()
                        .apply {
                            id("loadMoreFailedItem")
                            spanSizeOverride(defaultSpanSize)
                            addTo(this@ChannelController)
                        }
                } else {
                    if (showLoadMore) {
                        LoadMoreModel()
                            .apply {
                                id("loadMoreViewItem")
                                spanSizeOverride(defaultSpanSize)
                                addTo(this@ChannelController)
                            }
                    }
                }
            }
        }
    }

    /**
     * Adds a title row and the section's books when it has any. Books whose index is below
     * position become full cards numbered by index; the rest become small cards numbered by index
     * minus position. With position 1 and three books, the result is a full card at 0, then small
     * cards at 0 and 1.
     */
    private fun getModels(
        it: Recommend,
        position: Int
    ) {
        if (it.books.isNotEmpty()) {
            getTitleModel(it)
            it.books.forEachIndexed { index, item ->
                if (index < position)
                    BookCardModel()
                        .apply {
                            id("${it.type} ${item.id} ${it.id} $index")
                            book(item)
                            onItemClicked {
                                onItemClicked(
                                    1,
                                    Pair(item.id.toString(), it.id.toString()),
                                    it.source
                                )
                            }
                            position(index)
                            spanSizeOverride(defaultSpanSize)
                        }
                        .addTo(this)
                else
                    BookCardSmallModel()
                        .apply {
                            id("${it.type} ${item.id} ${it.id} $index")
                            book(item)
                            onItemClicked {
                                onItemClicked(
                                    1,
                                    Pair(item.id.toString(), it.id.toString()),
                                    it.source
                                )
                            }
                            position(index - position)
                            spanSizeOverride(spanSize2)
                        }
                        .addTo(this)
            }
        }
    }

    /**
     * Adds the full-width header for a section; clicking it sends type 0 with the section's
     * action.
     */
    private fun getTitleModel(
        it: Recommend
    ) {
        TitleModel()
            .apply {
                id("titleItem ${it.id} ${it.type}")
                title(it)
                onTitleClicked { recommend ->
                    onItemClicked(0, recommend.action)
                }
                spanSizeOverride(defaultSpanSize)
            }
            .addTo(this)
    }

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }

    /**
     * Every click goes out through this method, and it does nothing when no listener is set. data
     * and type2 default to null for callers that have no payload or source.
     */
    private fun onItemClicked(
        type: Int,
        data: Any? = null,
        type2: String? = null
    ) {
        epoxyOnItemClickListener?.onItemClick(type, data, type2)
    }

    /**
     * Replacing the sections clears all footer flags but keeps moreBooks.
     */
    fun setRecommends(recommends: List<Recommend>) {
        this.recommends = recommends
        resetLoadMoreState()
        setData(recommends, moreBooks)
    }

    /**
     * Replaces the extra books, where addMoreBooks appends instead; both clear the footer flags
     * before rebuilding.
     */
    fun setMoreBooks(books: List<Book>) {
        println("HomeController --> setMoreBooks size--> ${books.size}")
        moreBooks.clear()
        moreBooks.addAll(books)
        resetLoadMoreState()
        setData(recommends, moreBooks)
    }

    fun addMoreBooks(books: List<Book>) {
        println("HomeController --> setMoreBooks size--> ${books.size}")
        moreBooks.addAll(books)
        resetLoadMoreState()
        setData(recommends, moreBooks)
    }

    /**
     * Each show method sets one flag without clearing the others, then rebuilds; the next set, add
     * or refresh call clears all of them.
     */
    fun showLoadMore() {
        showLoadMore = true
        setData(recommends, moreBooks)
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        setData(recommends, moreBooks)
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(recommends, moreBooks)
    }

    /**
     * Drops the extra books and the footer flags while keeping the sections.
     */
    fun refreshData() {
        moreBooks.clear()
        resetLoadMoreState()
        setData(recommends, moreBooks)
    }

    private fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * Both report on moreBooks as it stands after the last set, add or refresh call.
     */
    fun hasMoreBooks(): Boolean = moreBooks.isNotEmpty()

    fun getMoreBooksSize(): Int = moreBooks.size

    companion object {
        const val TAG = "HomeController"
    }
}
