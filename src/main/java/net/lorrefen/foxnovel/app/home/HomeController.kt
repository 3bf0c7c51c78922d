/*
 * Builds the Epoxy rows of a store home feed on a 12-span grid from three inputs: a list of
 * recommend sections, a titled list of extra books, and the book results for the top-tag section.
 * The public methods change state held here (the section list, the extra books and their title,
 * the tag results and three load-more flags) and then pass all three inputs to setData, which has
 * Epoxy call buildModels. buildModels walks the sections in order and picks a layout from each
 * section's type code, then adds the extra books and a load-more footer. It keeps a running item
 * count that gives every book row an absolute position for its sensor data. Clicks and visibility
 * changes from the rows go through a few internal helpers to listeners set by setters. Each row's
 * lambda reads the listener field only when it fires, so a listener set after the rows were built
 * still gets later events.
 */
package net.lorrefen.foxnovel.app.home

import android.graphics.Color
import androidx.recyclerview.widget.SpacingConfig
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GroupModel_ as GroupModel
import com.airbnb.epoxy.Typed3EpoxyController
import com.elritix.domain.model.State
import listener.ActionListener
import listener.BannerVisibleListener
import ef.TopTagBookVisibleListener
import app.feedback.data.Book
import app.feedback.data.RankTitle
import app.feedback.data.StoreRecommend
import app.feedback.data.SearchBook
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.epoxy_models.AllRankingsItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookGridItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookGridSmallItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookListItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookListLiteItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookListSmallItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookRankingSmallItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.BookTopTagItemModel_ as BookTopTagItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.CarouselPagerSnapModel
import net.lorrefen.foxnovel.app.home.epoxy_models.ChannelBookLikeItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.ChannelsItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.ChannelsWithTitleItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.ErrorItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.GenreItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.HomeBookRankingItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.HomeBannerItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.HomeSpaceItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreEndedItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreFailedItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadMoreViewItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.LoadingItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.RankCatalogItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.RankErrorItemModel_ as RankErrorItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.RankTitleItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.TitleItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.TitleLikeItem_
import net.lorrefen.foxnovel.app.home.epoxy_models.TopTagsItemModel
import net.lorrefen.foxnovel.app.home.epoxy_models.TopTagsNewItemModel
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.home.model_helpers.carouselNoSnapBuilder
import util.dpToFloat
import util.dpToPx

/**
 * The three type arguments match the three setData arguments in order: nullable sections, a title
 * paired with extra books, and top-tag results. pageName is used only inside model ids and is
 * never shown or sent to any listener.
 */
class HomeController(private val pageName: String) : Typed3EpoxyController<List<StoreRecommend>?, Pair<String, List<Book>>, List<SearchBook>>() {

    /**
     * Every click from every row ends here through onItemClicked; while it is null, clicks are
     * dropped without error.
     */
    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null
    /**
     * Gets the recommend id as a string, the full-visibility flag and the recommend index, with 0
     * used when a row has no index.
     */
    private var bookItemFullVisibleChangeListener: ActionListener<String, Boolean, Int>? = null
    /**
     * Gets the visibility flag and the row's sensor data; onItemVisibleChangeListener forwards to
     * it without changing either value.
     */
    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    /**
     * Only the banner section (type 109) feeds this listener, through
     * onBannerVisibleChangeListener.
     */
    private var bannerItemVisibleChangeListener: BannerVisibleListener? = null
    /**
     * Only the book cells of the top-tag section (type 141) feed this listener.
     */
    private var topTagBookItemVisibleChangeListener: TopTagBookVisibleListener? = null

    /**
     * Set by showLoadMore, cleared by showLoadMoreEnded and resetLoadMoreState; buildModels reads
     * it to add the loading footer.
     */
    private var showLoadMore: Boolean = false

    /**
     * Set by showLoadMoreFailed and cleared only by resetLoadMoreState, so it can be true together
     * with showLoadMore; buildModels then shows the failed footer, because it checks this flag
     * before showLoadMore in both footer branches.
     */
    private var showLoadMoreFailed: Boolean = false

    /**
     * When this flag and showLoadMoreFailed are both true, the ended footer wins after a non-empty
     * extra list, but the failed footer wins when the extra list is empty, because the two footer
     * branches check the flags in different orders.
     */
    private var showLoadMoreEnded: Boolean = false

    /**
     * Returns 12 whatever the span count, position or item count, so a row with it fills the whole
     * 12-span line; it also sizes every section header, spacer, group and footer.
     */
    internal val defaultSpanSize: EpoxyModel.SpanSizeOverrideCallback = EpoxyModel.SpanSizeOverrideCallback { _, _, _ ->
        12
    }

    /**
     * Six of 12 spans, so two cells share a line; used by the lite list rows of types 105 and 106.
     */
    private val spanSize6 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ ->
        6
    }

    /**
     * Four of 12 spans, so three grid cells share a line; used for the grid part built by
     * getModels.
     */
    private val spanSize4 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ ->
        4
    }

    /**
     * Three of 12 spans, so four small grid cells share a line; used by types 124 and 116.
     */
    private val spanSize3 = EpoxyModel.SpanSizeOverrideCallback { _, _, _ ->
        3
    }

    // recommend
    private val recommendList = mutableListOf<StoreRecommend>()

    /**
     * Adds a full-width spacer row that closes a section rather than returning a model; paddingTop
     * is already in pixels, so callers convert their dp value before passing it.
     */
    private fun getHomeSpaceModel(paddingTop: Int) {
        HomeSpaceItemModel()
            .setRecommendSpaceId()
            .paddingTop(paddingTop)
            .spanSizeOverride(defaultSpanSize)
            .addTo(this@HomeController)
    }

    /**
     * Lays out a section's books as svp full-width list rows followed by 4-span grid cells, then a
     * 26dp spacer, and returns the new running count. For example, with svp 3, 8 books and
     * preTotal 10, books 0 to 2 become list rows and books 3 to 7 become grid cells, the sensor
     * positions run 10 to 17, and 18 is returned. With svp 0 every book is a grid cell. An empty
     * book list adds nothing, not even the title, and returns preTotal unchanged.
     */
    private fun getModels(recommend: StoreRecommend, svp: Int, index: Int, preTotal: Int): Int {
        return if (recommend.books.isNotEmpty()) {
            // The header row must come before the book rows, because Epoxy shows models in the
            // order they are added.
            getTitleModel(recommend, index)
            recommend.books.forEachIndexed { p, book ->
                val posId = recommend.posId
                // p counts across the whole section, so books at index svp and above fall to the
                // grid branch.
                if (p < svp) {
                    BookListItemModel()
                        .withId("bookListItem ${book.bookId} $posId $pageName")
                        .book(book)
                        .posId("$posId")
                        .titleAction(recommend.action)
                        .realPos(p)
                        .sensorData(ItemSensorData(book.bookId.toString(), p, preTotal + p, index, posId.toString(), tag = book.tag))
                        .spanSize(defaultSpanSize)
                        .listener { m, posIdText, action, position ->
                            onItemClicked(1, Pair(m.bookId.toString(), posIdText), action, position)
                        }
                        .visibleChangeListener { isVisible, position ->
                            onItemVisibleChangeListener(isVisible, position)
                        }
                        .fullVisibleChangeListener { isFullVisible, fData ->
                            onItemFullVisibleChangeListener(fData.recommendId.toString(), isFullVisible, fData.recommendIndex ?: 0)
                        }
                        .addTo(this@HomeController)
                } else {
                    // realPos restarts at 0 for the first grid cell (p - svp), but the sensor data
                    // still gets p and preTotal + p, so within-section and feed positions stay
                    // continuous across both layouts.
                    BookGridItemModel()
                        .withId("bookGridItem ${book.bookId}  $posId $pageName")
                        .book(book)
                        .posId("$posId")
                        .titleAction(recommend.action)
                        .realPos(p - svp)
                        .withSpanSize(spanSize4)
                        .sensorData(ItemSensorData(book.bookId.toString(), p, preTotal + p, index, posId.toString(), tag = book.tag))
                        .listener { m, posIdText, action, position ->
                            onItemClicked(1, Pair(m.bookId.toString(), posIdText), action, position)
                        }
                        .visibleChangeListener { isVisible, position ->
                            onItemVisibleChangeListener(isVisible, position)
                        }
                        .fullVisibleChangeListener { isFullVisible, fData ->
                            onItemFullVisibleChangeListener(fData.recommendId.toString(), isFullVisible, fData.recommendIndex ?: 0)
                        }
                        .addTo(this@HomeController)
                }
            }
            // The 26dp value is converted to a float and truncated to an Int, while the inline
            // sections use dpToPx.
            getHomeSpaceModel(26.dpToFloat().toInt())
            // Counts every book of the section, list rows and grid cells alike, so the next
            // section's positions follow on directly.
            preTotal + recommend.books.size

        } else {
            // An empty section consumes no positions and adds no rows.
            preTotal
        }
    }

    /**
     * Adds the header of a ranking section with the rank title that was passed in; a tap sends
     * click type 17 with that rank title. Unlike getTitleModel, its id does not include pageName.
     */
    private fun getRankTitleModel(recommend: StoreRecommend, index: Int, item: RankTitle, paddingTop: Int = 0) {
        RankTitleItemModel()
            .withStringId("rankTitleItem ${recommend.type} ${recommend.name} ${recommend.posId}")
            .paddingTop(paddingTop)
            .recommend(recommend)
            .rankTitle(item)
            .apply {
                // The 16dp margin is applied only when the section is the first in the list, index
                // 0; all other sections keep the model's default margin.
                if (index == 0) margin(16.dpToFloat().toInt())
            }.listener { t -> onItemClicked(17, t) }
            .withSpanSize(defaultSpanSize).addTo(this@HomeController)

    }

    /**
     * Adds the header of a section, with click type 0 carrying whatever object the model passes
     * back. icon 0 and paddingBottom 0 are passed straight to the model. An empty bgColor leaves
     * the model's own colour. A non-empty one goes through Color.parseColor, which throws
     * IllegalArgumentException for a string it cannot parse, and that would stop the model build.
     */
    private fun getTitleModel(recommend1: StoreRecommend, index: Int, icon: Int = 0, bgColor: String = "", paddingBottom: Int = 0) {
        TitleItemModel()
            .withId("titleItem ${recommend1.type} ${recommend1.name} ${recommend1.posId} $pageName")
            .recommend(recommend1)
            .apply {
                // Only the type 129 call passes an icon, and no caller in this class passes
                // bgColor or paddingBottom, so those stay at their defaults here.
                if (bgColor.isNotEmpty()) color(Color.parseColor(bgColor))
            }.paddingBottom(paddingBottom)
            .marginTop(0)
            .icon(icon).listener { t -> onItemClicked(0, t) }
            .setSpanSize(defaultSpanSize)
            .addTo(this@HomeController)
    }

    /**
     * Forwards the six banner values unchanged and in the same order; nothing happens when no
     * banner listener is set.
     */
    private fun onBannerVisibleChangeListener(action_module: String, module_id: String, title: String, visible: Boolean, forward_type: String, target: String) {
        bannerItemVisibleChangeListener?.invoke(action_module, module_id, title, visible, forward_type, target)
    }

    /**
     * The click codes sent in this class are: 0 section header; 1 book, with a Pair of book id and
     * posId text; 7 banner; 8 tag on an extra book; 9 top tags; 10 channel; 14 top-tag book; 15
     * tag tab or tag retry, with a Pair of tag position and section index; 17 rank title; 18 rank
     * catalog; 19 genre, with a Triple. The listener must read data according to the code.
     */
    internal fun onItemClicked(clickType: Int, data: Any? = null, extra: String? = null, pos: ItemSensorData? = null) {
        epoxyOnItemClickListener?.onClick(clickType, data, extra, pos)
    }

    /**
     * Takes the recommend id as a string; callers pass 0 for recommendIndex when the row has none.
     */
    internal fun onItemFullVisibleChangeListener(recommendId: String, isFullVisible: Boolean, recIndex: Int) {
        bookItemFullVisibleChangeListener?.invoke(recommendId, isFullVisible, recIndex)
    }

    /**
     * Shared by every book row that reports visibility; the sensor data passed here holds the
     * absolute position worked out from preTotal.
     */
    internal fun onItemVisibleChangeListener(isVisible: Boolean, bookInfo: ItemSensorData) {
        bookItemVisibleChangeListener?.invoke(isVisible, bookInfo)
    }

    /**
     * The flag moves to the first argument on the way out, so the listener gets (visible,
     * recommendId, recIndex, novelId, novelTitle), in a different order from this method's
     * parameters.
     */
    internal fun onTopTagBookItemVisibleChangeListener(recommendId: String, isFullVisible: Boolean, recIndex: String, novelId: String, novelTitle: String) {
        topTagBookItemVisibleChangeListener?.invoke(isFullVisible, recommendId, recIndex, novelId, novelTitle)
    }

    /**
     * The getter reads moreBooks each time it is called, so it reflects appends and clears at
     * once, even though moreBooks is declared below it.
     */
    val moreBooksSize: Int
        get() = moreBooks.size

    // more book list
    private val moreBooks = arrayListOf<Book>()

    /**
     * Kept across refreshData and replaced on each addMoreBooks; it becomes the heading of the
     * extra-books block and part of that heading's id.
     */
    private var title = ""

    // searchBookList
    private val _searchBooks = mutableListOf<SearchBook>()

    /**
     * Appends the books as given, with no check for ones already present, so each call adds one
     * row per book. It then clears the load-more flags, so no footer shows until one of the show
     * methods is called again.
     */
    fun addMoreBooks(books: List<Book>, title: String) {
        moreBooks.addAll(books)
        this.title = title
        resetLoadMoreState()
        setData(recommendList, Pair(title, moreBooks), _searchBooks)
    }

    /**
     * Empties only the extra books and the load-more flags; the sections, the tag results and the
     * title stay, so the rebuild drops the extra-books block and its footer.
     */
    fun refreshData() {
        moreBooks.clear()
        resetLoadMoreState()
        setData(recommendList, Pair(title, moreBooks), _searchBooks)
    }

    /**
     * Sets the state of the type 141 section at currentPos in place, which chooses its loading,
     * result or error rows on the rebuild. It then replaces the tag results. If currentPos is not
     * a 141 section, no state changes, but the results are still replaced.
     */
    fun refreshTopTagBooks(state: State, currentPos: Int, searchBooks: List<SearchBook>) {
        recommendList.mapIndexed { index, it ->
            if (it.type == 141 && currentPos == index) {
                // the state is updated in place; the copy is not kept
                it.state = state
                it.copy()
            }
        }
        // _searchBooks is one list for the whole controller, so every type 141 section in the
        // SUCCESS state shows these same books.
        _searchBooks.clear()
        _searchBooks.addAll(searchBooks)
        // The argument is passed here instead of _searchBooks; both hold the same books at this
        // point, and later rebuilds read _searchBooks.
        setData(recommendList, Pair(title, moreBooks), searchBooks)
    }

    /**
     * Only clears the flags and does not rebuild, so on its own it changes nothing on screen until
     * the next setData.
     */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }

    /**
     * Copies the list into recommendList so later rebuilds from other methods see the same
     * sections. The extra books, their title and the tag results are kept.
     */
    fun setHomePage(list: List<StoreRecommend>) {
        recommendList.clear()
        recommendList.addAll(list)
        resetLoadMoreState()
        setData(list, Pair(title, moreBooks), _searchBooks)
    }

    fun setOnBannerVisibleChangeListener(listener: BannerVisibleListener?) {
        bannerItemVisibleChangeListener = listener
    }

    fun setOnBookItemFullVisibleChangeListener(listener: ActionListener<String, Boolean, Int>?) {
        bookItemFullVisibleChangeListener = listener
    }

    fun setOnBookItemVisibleChangeListener(listener: ((isVisible: Boolean, bookInfo: ItemSensorData) -> Unit)?) {
        bookItemVisibleChangeListener = listener
    }

    /**
     * A null listener turns every click in the feed into a no-op; the same holds for the other
     * setters and their events.
     */
    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }

    fun setOnTopTagBookItemVisibleChangeListener(listener: TopTagBookVisibleListener?) {
        topTagBookItemVisibleChangeListener = listener
    }
    /**
     * Leaves showLoadMoreFailed and showLoadMoreEnded as they are, so an earlier failed or ended
     * footer can still take precedence. When the extra list is empty, the loading footer also
     * needs at least one section.
     */
    fun showLoadMore() {
        showLoadMore = true
        setData(recommendList, Pair(title, moreBooks), _searchBooks)
    }

    /**
     * Clears showLoadMore but not showLoadMoreFailed, so a failed footer set earlier can still
     * show, depending on whether the extra list is empty.
     */
    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        showLoadMore = false
        setData(recommendList, Pair(title, moreBooks), _searchBooks)
    }

    /**
     * Does not clear showLoadMore; since both footer branches check the failed flag before
     * showLoadMore, the failed footer replaces the loading one.
     */
    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(recommendList, Pair(title, moreBooks), _searchBooks)
    }

    /**
     * Epoxy runs this after each setData with the three values passed there. Rows are added
     * section by section and then the extra-books block, so a section's position in the list is
     * its position on screen. A null section list skips straight to the extra books.
     */
    override fun buildModels(
        recommend: List<StoreRecommend>?,
        pair: Pair<String, List<Book>>,
        searchBooks: List<SearchBook>
    ) {
        // Running count of items before the current section; every non-empty section adds its
        // size. For example, a type 104 section with 5 books gives positions 0 to 4, and a
        // following type 109 section with 3 banners gets current 5 and leaves the count at 8.
        // Banners, channels, tags and genres are counted here just as books are.
        var preTotal = 0

        // index is the section's place in the list, empty sections included; it goes into sensor
        // data and click payloads, and it decides first-section margins.
        recommend?.forEachIndexed { index, storeRecommend ->
            // the section layout is chosen by the recommend type code
            when (storeRecommend.type) {
                // Three full-width list rows, then three-per-line grid cells.
                104 -> {
                    preTotal = getModels(storeRecommend, 3, index, preTotal)
                }
                // One full-width list row, then three-per-line grid cells.
                103 -> {
                    preTotal = getModels(storeRecommend, 1, index, preTotal)
                }
                // Every book becomes a full-width list row, which matches getModels with svp at
                // least the book count, except that the closing spacer is 24dp instead of 26dp.
                102 -> {
                    if (storeRecommend.books.isNotEmpty()) {
                        getTitleModel(storeRecommend, index)
                        storeRecommend.books.forEachIndexed { j, book ->
                            BookListItemModel()
                                .withId("bookListItem ${book.bookId} ${storeRecommend.posId} $pageName")
                                .book(book)
                                .posId("${storeRecommend.posId}")
                                .titleAction(storeRecommend.action)
                                .realPos(j)
                                .spanSize(defaultSpanSize)
                                .sensorData(ItemSensorData(book.bookId.toString(), j, preTotal + j, index, storeRecommend.posId.toString(), tag = book.tag))
                                .listener { m, posIdText, action, position ->
                                    onItemClicked(1, Pair(m.bookId.toString(), posIdText), action, position)
                                }
                                .visibleChangeListener { isVisible, position ->
                                    onItemVisibleChangeListener(isVisible, position)
                                }
                                .fullVisibleChangeListener { isFullVisible, fData ->
                                    onItemFullVisibleChangeListener(fData.recommendId.toString(), isFullVisible, fData.recommendIndex ?: 0)
                                }
                                .addTo(this@HomeController)
                        }
                        // The spacer and the count update happen only inside the non-empty check,
                        // so an empty type 102 section adds nothing.
                        getHomeSpaceModel(24.dpToPx())
                        preTotal += storeRecommend.books.size
                    }
                }
                // Half-width lite rows, two per line. This branch differs from type 105 only in
                // isHot(true) and the word order of its id, posId before bookId.
                106 -> {

                    if (storeRecommend.books.isNotEmpty()) {
                        getTitleModel(storeRecommend, index)
                        storeRecommend.books.forEachIndexed { j, book ->
                            BookListLiteItemModel()
                                .withId("bookListLiteItem ${storeRecommend.posId} ${book.bookId} $pageName")
                                .book(book)
                                .isHot(true)
                                .posId("${storeRecommend.posId}")
                                .titleAction(storeRecommend.action)
                                .realPos(j)
                                .setSpanSize(spanSize6)
                                .sensorData(ItemSensorData(book.bookId.toString(), j, preTotal + j, index, storeRecommend.posId.toString(), tag = book.tag))
                                .listener { m, posIdText, action, position ->
                                    onItemClicked(1, Pair(m.bookId.toString(), posIdText), action, position)
                                }
                                .visibleChangeListener { isVisible, position ->
                                    onItemVisibleChangeListener(isVisible, position)
                                }
                                .fullVisibleChangeListener { isFullVisible, fData ->
                                    onItemFullVisibleChangeListener(fData.recommendId.toString(), isFullVisible, fData.recommendIndex ?: 0)
                                }
                                .addTo(this@HomeController)
                        }
                        getHomeSpaceModel(24.dpToPx())
                        preTotal += storeRecommend.books.size
                    }
                }

                // Same as type 106 but with isHot(false) and bookId placed before posId in the id.
                105 -> {
                    if (storeRecommend.books.isNotEmpty()) {
                        getTitleModel(storeRecommend, index)
                        storeRecommend.books.forEachIndexed { j, book ->
                            BookListLiteItemModel()
                                .withId("bookListLiteItem ${book.bookId} ${storeRecommend.posId} $pageName")
                                .book(book)
                                .isHot(false)
                                .posId("${storeRecommend.posId}")
                                .titleAction(storeRecommend.action)
                                .realPos(j)
                                .setSpanSize(spanSize6)
                                .sensorData(ItemSensorData(book.bookId.toString(), j, preTotal + j, index, storeRecommend.posId.toString(), tag = book.tag))
                                .listener { m, posIdText, action, position ->
                                    onItemClicked(1, Pair(m.bookId.toString(), posIdText), action, position)
                                }
                                .visibleChangeListener { isVisible, position ->
                                    onItemVisibleChangeListener(isVisible, position)
                                }
                                .fullVisibleChangeListener { isFullVisible, fData ->
                                    onItemFullVisibleChangeListener(fData.recommendId.toString(), isFullVisible, fData.recommendIndex ?: 0)
                                }
                                .addTo(this@HomeController)
                        }
                        getHomeSpaceModel(24.dpToPx())
                        preTotal += storeRecommend.books.size
                    }

                }
                // Four small grid cells per line. The click lambda gets the section back and
                // builds the posId text from it, instead of getting the text directly.
                124 -> {
                    if (storeRecommend.books.isNotEmpty()) {
                        getTitleModel(storeRecommend, index)
                        storeRecommend.books.forEachIndexed { j, book ->
                            BookGridSmallItemModel()
                                .withId("bookGridSmallItem ${book.bookId} ${storeRecommend.posId} ${storeRecommend.type} $pageName")
                                .book(book)
                                .recommend(storeRecommend)
                                .realPos(j)
                                .setSpanSize(spanSize3)
                                .sensorData(ItemSensorData(book.bookId.toString(), j, preTotal + j, index, storeRecommend.posId.toString(), tag = book.tag))
                                .listener { m, recommend, action, position ->
                                    onItemClicked(1, Pair(m.bookId.toString(), "${recommend.posId}"), action, position)
                                }
                                .visibleChangeListener { isVisible, position ->
                                    onItemVisibleChangeListener(isVisible, position)
                                }
                                .fullVisibleChangeListener { isFullVisible, fData ->
                                    onItemFullVisibleChangeListener(fData.recommendId.toString(), isFullVisible, fData.recommendIndex ?: 0)
                                }
                                .addTo(this@HomeController)
                        }
                        getHomeSpaceModel(26.dpToPx())
                        preTotal += storeRecommend.books.size
                    }
                }
                // Types 113, 114 and 101 show all books as grid cells, the same as unknown types.
                113, 114 -> {
                    preTotal = getModels(storeRecommend, 0, index, preTotal)
                }
                101 -> {
                    preTotal = getModels(storeRecommend, 0, index, preTotal)
                }
                // Two full-width list rows, then grid cells.
                123 -> {
                    preTotal = getModels(storeRecommend, 2, index, preTotal)
                }
                // The first book is one full-width small list row and the rest are four-per-line
                // small cells whose realPos starts at 0 again. With 5 books: j 0 is the list row
                // and j 1 to 4 become cells with realPos 0 to 3, while the sensor data keeps j.
                116 -> {
                    if (storeRecommend.books.isNotEmpty()) {
                        getTitleModel(storeRecommend, index)
                        storeRecommend.books.forEachIndexed { j, book ->
                            if (j < 1) {
                                // This id and the grid id below leave out pageName, unlike most
                                // other book rows in this class.
                                BookListSmallItemModel()
                                    .stringId("bookListSmallItem ${book.bookId} ${storeRecommend.posId}")
                                    .book(book)
                                    .posId("${storeRecommend.posId}")
                                    .titleAction(storeRecommend.action)
                                    .realPos(j)
                                    .sensorData(ItemSensorData(book.bookId.toString(), j, preTotal + j, index, storeRecommend.posId.toString(), tag = book.tag))
                                    .setSpanSize(defaultSpanSize)
                                    .listener { m, posIdText, action, position ->
                                        onItemClicked(1, Pair(m.bookId.toString(), posIdText), action, position)
                                    }
                                    .visibleChangeListener { isVisible, position ->
                                        onItemVisibleChangeListener(isVisible, position)
                                    }
                                    .fullVisibleChangeListener { isFullVisible, fData ->
                                        onItemFullVisibleChangeListener(fData.recommendId.toString(), isFullVisible, fData.recommendIndex ?: 0)
                                    }
                                    .addTo(this@HomeController)
                            } else {
                                BookGridSmallItemModel()
                                    .withId("bookGridSmallItem ${book.bookId} ${storeRecommend.posId}")
                                    .book(book)
                                    .recommend(storeRecommend)
                                    .realPos(j - 1)
                                    .sensorData(ItemSensorData(book.bookId.toString(), j, preTotal + j, index, storeRecommend.posId.toString(), tag = book.tag))
                                    .setSpanSize(spanSize3)
                                    .listener { m, recommend, action, position ->
                                        onItemClicked(1, Pair(m.bookId.toString(), "${recommend.posId}"), action, position)
                                    }
                                    .visibleChangeListener { isVisible, position ->
                                        onItemVisibleChangeListener(isVisible, position)
                                    }
                                    .fullVisibleChangeListener { isFullVisible, fData ->
                                        onItemFullVisibleChangeListener(fData.recommendId.toString(), isFullVisible, fData.recommendIndex ?: 0)
                                    }
                                    .addTo(this@HomeController)
                            }
                        }
                        getHomeSpaceModel(26.dpToPx())
                        preTotal += storeRecommend.books.size
                    }
                }
                // Built from categoryNew instead of books, so a section with books but no
                // categories adds nothing. All categories go into one genre row, and a tap sends
                // click type 19 with a Triple of id, tag and name.
                129 -> {

                    if (storeRecommend.categoryNew.isNotEmpty()) {
                        getTitleModel(storeRecommend, index, R.drawable.ic_recommend_genre_title)
                        GenreItemModel()
                            .withId("genreItem ${storeRecommend.posId} $pageName")
                            .recommend(storeRecommend)
                            .listener { id: String, tag: String, name: String ->
                                onItemClicked(19, Triple(id, tag, name))
                            }
                            .setSpanSizeOverride(defaultSpanSize)
                            .addTo(this@HomeController)
                        getHomeSpaceModel(24.dpToPx())
                        // Adds the number of categories to the count even though they share one
                        // row.
                        preTotal += storeRecommend.categoryNew.size
                    }

                }
                // A horizontal strip without snapping, held in a group that uses the
                // nested_scroll_host_group layout. Its book cells report clicks only; no
                // visibility callbacks are attached.
                130 -> {
                    if (storeRecommend.books.isNotEmpty()) {
                        getTitleModel(storeRecommend, index)
                        // Inside apply, this is the group, so the controller's members are reached
                        // through this@HomeController; the group is added to the controller only
                        // after its content is built.
                        GroupModel().apply {
                            id("nestedScrollableGroup ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                            layout(R.layout.nested_scroll_host_group)
                            carouselNoSnapBuilder {
                                storeRecommend.books.forEachIndexed { j, book ->
                                    add(
                                        BookGridItemModel()
                                            .withId("nestedBookItem ${book.bookId} ${storeRecommend.posId} ${this@HomeController.pageName}")
                                            .book(book)
                                            .posId("${storeRecommend.posId}")
                                            .titleAction(storeRecommend.action)
                                            .realPos(j)
                                            .sensorData(ItemSensorData(book.bookId.toString(), j, preTotal + j, index, storeRecommend.posId.toString(), tag = book.tag))
                                            .listener { m, posIdText, action, position ->
                                                this@HomeController.onItemClicked(1, Pair(m.bookId.toString(), posIdText), action, position)
                                            }
                                    )
                                }
                            }
                        }.addTo(this@HomeController)
                        getHomeSpaceModel(26.dpToPx())
                        preTotal += storeRecommend.books.size
                    }


                }
                // Gated on rankTitleList rather than books. Rows come in this order: the selected
                // title's header if there is one, the rank catalog, a body that depends on state,
                // an all-rankings row when a title is selected, and a 22dp spacer.
                140 -> {
                    if (storeRecommend.rankTitleList.isNotEmpty()) {
                        // Only the first selected title gets a header; with no selected title, the
                        // header is left out.
                        storeRecommend.rankTitleList.firstOrNull { it.selected }?.let { getRankTitleModel(storeRecommend, index, it) }
                        // The id ends with the sum of all title ids, so a different set of titles
                        // gives a different id; for example, ids 3, 5 and 9 give 17.
                        RankCatalogItemModel().idString("rankCatalogItem ${storeRecommend.posId} ${storeRecommend.name} ${storeRecommend.type}  ${storeRecommend.rankTitleList.sumOf { it.id }}")
                            .list(storeRecommend.rankTitleList)
                            .index(index)
                            .select(storeRecommend.rankTitleList.sumOf { if (it.selected) it.rankId else 0 })
                            .listener { excessIndex, rankTitle ->
                                onItemClicked(18, Pair(excessIndex, rankTitle))
                            }
                            .setSpanSizeOverride(defaultSpanSize)
                            .addTo(this@HomeController)
                        // Any state other than the three handled ones adds no body row, but the
                        // all-rankings row and the spacer below are still added.
                        when (storeRecommend.state) {
                            State.LOADING -> {
                                LoadingItemModel()
                                    .id("loadingItem ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                                    .setSpanSize(defaultSpanSize)
                                    .addTo(this@HomeController)
                            }
                            // With SUCCESS and no books, nothing is added here, but the rows after
                            // this when still follow.
                            State.SUCCESS -> {
                                if (storeRecommend.books.isNotEmpty()) {
                                    GroupModel().apply {
                                        id("nestedScrollableGroup ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                                        layout(R.layout.nested_scroll_host_group)
                                        add(
                                            CarouselPagerSnapModel().withId("carouselPagerSnap ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                                                .zeroPadding()
                                                .itemCount(4)
                                                .scrollTo0(true)
                                                .defaultPadding()
                                                .itemDecoration(
                                                    SpacingConfig().apply {
                                                        edgeStart = 16
                                                        edgeEnd = 20
                                                        edgeTop = 16
                                                        gapHorizontal = 12
                                                        gapVertical = 10
                                                    }.build()
                                                )
                                                .setModels(storeRecommend.books.mapIndexed { j, book ->
                                                    HomeBookRankingItemModel()
                                                        .id("BookRankingItemModel ${storeRecommend.type} ${book.bookId}")
                                                        .also { bookItem ->
                                                            bookItem.book(book)
                                                                .recommend(storeRecommend)
                                                                .realPos(j)
                                                            // Called on the item after the chained setters
                                                            // inside also, so the rest of the chain continues on
                                                            // the same item.
                                                            bookItem.markShowRankingNum()
                                                        }
                                                        .sensorData(ItemSensorData(book.bookId.toString(), j, preTotal + j, index, storeRecommend.posId.toString(), book.rankNumber?.toString(), storeRecommend.rankTitleList.find { it.selected }?.rankId?.toString(), book.scope, book.dataId, tag = book.tag))
                                                        .listener { data, recommendBean, pos ->
                                                            this@HomeController.onItemClicked(1, Pair(data.bookId.toString(), recommendBean), null, pos)
                                                        }
                                                        .visibleChangeListener { isVisible, position ->
                                                            this@HomeController.onItemVisibleChangeListener(isVisible, position)
                                                        }
                                                        .fullVisibleChangeListener { isFullVisible, fData ->
                                                            this@HomeController.onItemFullVisibleChangeListener(fData.recommendId.toString(), isFullVisible, fData.recommendIndex ?: 0)
                                                        }
                                                        .setSpanSize { _, _, _ ->
                                                            1
                                                        }
                                                })
                                        )
                                        // Makes the whole group full width; the ranking cells
                                        // inside it size themselves to 1 span of the strip's own
                                        // layout.
                                        spanSizeOverride(this@HomeController.defaultSpanSize)
                                    }.addTo(this@HomeController)
                                }
                            }
                            // The error row needs a selected rank title and is left out without
                            // one.
                            State.ERROR -> {
                                // select here sums the selected titles' id values, while the
                                // catalog above sums rankId.
                                storeRecommend.rankTitleList.find { it.selected }?.let { selectedTitle ->
                                    RankErrorItemModel().idString("errorItem ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                                        .errorImageDefault()
                                        .rankTitle(selectedTitle)
                                        .index(index)
                                        .select(storeRecommend.rankTitleList.sumOf { if (it.selected) it.id else 0 })
                                        .listener { excessIndex, rankTitle ->
                                            onItemClicked(18, Pair(excessIndex, rankTitle))
                                        }
                                        .setSpanSizeOverride(defaultSpanSize)
                                        .addTo(this@HomeController)
                                }
                            }
                            else -> {

                            }
                        }
                        // Added whatever the state, as long as a title is selected; a tap sends
                        // click type 17 with that title, like the header.
                        storeRecommend.rankTitleList.firstOrNull { it.selected }?.let {
                            AllRankingsItemModel()
                                .id("allRankingsItem ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                                .rankTitle(it)
                                .listener { t -> onItemClicked(17, t) }
                                .setSpanSize(defaultSpanSize)
                                .addTo(this@HomeController)
                        }
                        getHomeSpaceModel(22.dpToPx())
                        // Adds the section's books to the count even while the state is LOADING or
                        // ERROR.
                        preTotal += storeRecommend.books.size
                    }




                }
                // Builds its header inline instead of through getTitleModel: a fixed light
                // background, a 10dp top margin for the first section and 24dp otherwise, and an
                // empty listener, so taps on this header send nothing.
                133 -> {
                    if (storeRecommend.topTags.isNotEmpty()) {
                        TitleItemModel().withId("topTags titleItem ${storeRecommend.posId} ${storeRecommend.type} $pageName")
                            .recommend(storeRecommend)
                            .color(Color.parseColor("#F9F6F6"))
                            .marginTop(if (index == 0) 10.dpToPx() else 24.dpToPx())
                            .withPaddingBottomDp(14.dpToPx())
                            .listener { }
                            .setSpanSize(defaultSpanSize)
                            .addTo(this@HomeController)

                        // All tags go into one row; a tap sends click type 9 with whatever the
                        // model passes back.
                        TopTagsItemModel().withId("topTagsItem ${storeRecommend.name} ${storeRecommend.posId} $pageName")
                            .recommend(storeRecommend)
                            .listener { topTags -> onItemClicked(9, topTags) }
                            .withSpanSizeOverride(defaultSpanSize)
                            .addTo(this@HomeController)

                        getHomeSpaceModel(24.dpToPx())
                        // Adds the number of tags to the count.
                        preTotal += storeRecommend.topTags.size
                    }
                }
                // A tag strip whose body shows the shared tag results. A tab tap sends click type
                // 15 with the tag position and this section's index, which is the currentPos that
                // refreshTopTagBooks expects.
                141 -> {
                    if (storeRecommend.topTags.isNotEmpty()) {
                        getTitleModel(storeRecommend, index)

                        TopTagsNewItemModel()
                            .id("topTagsNewItem ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                            .recommend(storeRecommend)
                            .listener { tagPosition: Int ->
                                onItemClicked(15, Pair(tagPosition, index))
                            }
                            .setSpanSizeOverride(defaultSpanSize)
                            .addTo(this@HomeController)

                        // The state read here is the one refreshTopTagBooks writes in place.
                        when (storeRecommend.state) {
                            State.LOADING -> {
                                LoadingItemModel()
                                    .id("loadingItem ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                                    .setSpanSize(defaultSpanSize)
                                    .addTo(this@HomeController)
                            }
                            State.SUCCESS -> {
                                // Reads the searchBooks argument, not this section's books, so an
                                // empty result list adds no body row even in SUCCESS.
                                if (searchBooks.isNotEmpty()) {
                                    GroupModel().apply {
                                        id("nestedScrollableGroup ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                                        layout(R.layout.nested_scroll_host_group)
                                        spanSizeOverride(this@HomeController.defaultSpanSize)
                                        // This group sets its full-width span before adding the
                                        // strip; the inner strip is also set to full width, and
                                        // each tag-book cell takes 1 span inside it.
                                        add(
                                            CarouselPagerSnapModel()
                                                .withId("carouselPagerSnap ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                                                .itemCount(4)
                                                .zeroPadding()
                                                .scrollTo0(true)
                                                .itemDecoration(
                                                    SpacingConfig().apply {
                                                        edgeStart = 20
                                                        edgeEnd = 20
                                                        edgeTop = 16
                                                        gapHorizontal = 12
                                                        gapVertical = 16
                                                    }.build()
                                                )
                                                .setModels(searchBooks.mapIndexed { j, book ->
                                                    BookTopTagItemModel()
                                                        .idString("BookTopTagItemModel ${storeRecommend.type} ${book.id}")
                                                        .book(book)
                                                        .recommend(storeRecommend)
                                                        .realPos(j)
                                                        .sensorData(ItemSensorData(book.id.toString(), j, preTotal + j, index, storeRecommend.posId.toString(), tag = book.tag))
                                                        .listener { target, recommend -> this@HomeController.onItemClicked(14, Pair(target, recommend)) }
                                                        .visibleChangeListener { isVisible, sensorData ->
                                                            this@HomeController.onTopTagBookItemVisibleChangeListener(storeRecommend.posId.toString(), isVisible, sensorData.recommendIndex.toString(), book.id.toString(), book.name)
                                                        }
                                                        .setSpanSizeOverride { _, _, _ ->
                                                            1
                                                        }
                                                }).setSpanSizeOverride(this@HomeController.defaultSpanSize)
                                        )
                                    }.addTo(this@HomeController)
                                }
                            }
                            // The retry row sends the same click type 15 as a tab tap, with the
                            // tag position and section index, so one handler covers both.
                            State.ERROR -> {
                                ErrorItemModel()
                                    .id("errorItem ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                                    .errorImage()
                                    .recommend(storeRecommend)
                                    .listener { indexp: Int ->
                                        onItemClicked(15, Pair(indexp, index))
                                    }
                                    .setSpanSizeOverride(defaultSpanSize)
                                    .addTo(this@HomeController)
                            }
                            else -> {

                            }

                        }
                        getHomeSpaceModel(24.dpToPx())
                        // Counts tags, not the tag results shown.
                        preTotal += storeRecommend.topTags.size
                    }
                }

                // One channels row for the whole list; a tap sends click type 10 with the model's
                // two values as a Pair.
                134 -> {
                    if (storeRecommend.channels.isNotEmpty()) {
                        ChannelsItemModel().withId("channelsItem ${storeRecommend.posId} $pageName")
                            .recommend(storeRecommend)
                            .listener { first, second -> onItemClicked(10, Pair(first, second)) }
                            .setSpanSizeOverride(defaultSpanSize)
                            .addTo(this@HomeController)
                        getHomeSpaceModel(24.dpToPx())

                        preTotal += storeRecommend.channels.size
                    }
                }

                // Checks and counts banners even though it builds a channels row. addTo returns
                // Unit, so run adds the spacer and yields the new count, which is assigned to
                // preTotal, the same result as += in other branches.
                136 -> {
                    if (storeRecommend.banners.isNotEmpty()) {
                        preTotal = ChannelsWithTitleItemModel().withId("channelsWithTitleItem ${storeRecommend.posId} ${storeRecommend.type} $pageName")
                            .recommend(storeRecommend)
                            .listener { first, second -> onItemClicked(10, Pair(first, second)) }
                            .setSpanSizeOverride(defaultSpanSize)
                            .addTo(this@HomeController).run {
                                getHomeSpaceModel(24.dpToPx())
                                preTotal + storeRecommend.banners.size
                            }
                    }
                }
                // A snapping strip added straight to the controller, without a group. Its item ids
                // include the section index, so the same book in two type 135 sections still gets
                // distinct ids.
                135 -> {

                    if (storeRecommend.books.isNotEmpty()) {
                        getTitleModel(storeRecommend, index)
                        CarouselPagerSnapModel().withId("carouselPagerSnap ${storeRecommend.type} ${storeRecommend.name} ${storeRecommend.posId}")
                            .zeroPadding()
                            .scrollTo0(true)
                            .itemDecoration(
                                SpacingConfig().apply {
                                    edgeStart = 16
                                    edgeEnd = 16
                                    edgeTop = 14
                                    gapHorizontal = 20
                                    gapVertical = 14
                                }.build()
                            )
                            .setModels(storeRecommend.books.mapIndexed { j, book ->
                                BookRankingSmallItemModel()
                                    .idString("BookRankingSmallItemModel ${storeRecommend.type} $index ${book.bookId}")
                                    .book(book)
                                    .recommend(storeRecommend)
                                    .realPos(j)
                                    .sensorData(ItemSensorData(book.bookId.toString(), j, preTotal + j, index, storeRecommend.posId.toString(), tag = book.tag))
                                    .listener { data, recommendBean, pos ->
                                        onItemClicked(1, Pair(data.bookId.toString(), recommendBean.posId.toString()), null, pos)
                                    }
                                    .visibleChangeListener { isVisible, position ->
                                        onItemVisibleChangeListener(isVisible, position)
                                    }
                                    .fullVisibleChangeListener { isFullVisible, fData ->
                                        onItemFullVisibleChangeListener(fData.recommendId.toString(), isFullVisible, fData.recommendIndex ?: 0)
                                    }.withSpanSizeOverride { _, _, _ ->
                                        1
                                    }
                            }).setSpanSizeOverride(defaultSpanSize)
                            .addTo(this@HomeController)

                        getHomeSpaceModel(24.dpToPx())
                        preTotal += storeRecommend.books.size
                    }

                }
                // The banner row receives the running count as current before the banners are
                // added to it. Each visibility change sends "2" as the first value along with the
                // banner's id, title, action and target.
                109 -> {
                    if (storeRecommend.banners.isNotEmpty()) {
                        HomeBannerItemModel().id("homeBannerItem ${storeRecommend.posId} ${storeRecommend.type}")
                            .banners(storeRecommend.banners)
                            .current(preTotal)
                            .listener { _, banner -> onItemClicked(7, banner) }
                            .visibleListener { banner, _, visible ->
                                onBannerVisibleChangeListener("2", banner.id.toString(), banner.title, visible, banner.action, banner.target)
                            }
                            .spanSizeOverride(defaultSpanSize)
                            .addTo(this@HomeController)
                        getHomeSpaceModel(24.dpToPx())
                        preTotal += storeRecommend.banners.size
                    }
                }
                else -> {
                    // Any type code without its own branch shows all its books as grid cells.
                    preTotal = getModels(storeRecommend, 0, index, preTotal)
                }
            }
        }
        // guess model
        pair.let { (mTitle, books) ->
            val dataSize = books.size
            // With no extra books, at most one footer is added, checked in this order: failed,
            // then loading, then ended. The loading footer also needs a section in recommendList,
            // which matches the section argument because every setData passes those same sections.
            if (dataSize == 0) {
                when {
                    this@HomeController.showLoadMoreFailed -> {
                        LoadMoreFailedItemModel()
                            .assignDefaultId()
                            .spanSize(defaultSpanSize)
                            .addTo(this@HomeController)
                    }
                    this@HomeController.showLoadMore -> {
                        if (recommendList.isNotEmpty()) {
                            LoadMoreViewItemModel()
                                .assignDefaultId()
                                .spanSize(defaultSpanSize)
                                .addTo(this@HomeController)
                        }
                    }
                    this@HomeController.showLoadMoreEnded -> {
                        LoadMoreEndedItemModel()
                            .withLoadMoreEndedId()
                            .withSpanSize(defaultSpanSize)
                            .addTo(this@HomeController)
                    }
                    else -> {

                    }

                }
            }

            // With extra books, a heading row comes first, then one full-width row per book, then
            // at most one footer checked in the order ended, failed, loading.
            if (dataSize != 0) {
                TitleLikeItem_()
                    .id("MoreBooks $mTitle $pageName")
                    .title(mTitle)
                    .setSpanSize(defaultSpanSize)
                    .addTo(this@HomeController)

                // The sensor data uses preTotal + i for position, the section count as the section
                // index (one past the last section), and "10000" as posId. A click sends type 1
                // with posId text "0" and extra "guess", and a tag tap sends type 8.
                books.forEachIndexed { i, book ->
                    ChannelBookLikeItemModel().id("bookLikeItem ${book.bookId} $pageName")
                        .book(book)
                        .sensorData(ItemSensorData(book.bookId.toString(), i, preTotal + i, recommend?.size ?: 0, "10000", tag = book.tag))
                        .listener { m, position ->
                            onItemClicked(1, Pair(m.bookId.toString(), "0"), "guess", position)
                        }
                        .tagListener { topTag ->
                            onItemClicked(8, topTag)
                        }
                        .visibleChangeListener { isVisible, position ->
                            onItemVisibleChangeListener(isVisible, position)
                        }
                        .setSpanSizeOverride(defaultSpanSize)
                        .addTo(this@HomeController)
                }

                when {
                    // Ended is checked first here, the reverse of the empty-list branch.
                    this@HomeController.showLoadMoreEnded -> {
                        LoadMoreEndedItemModel()
                            .withLoadMoreEndedId()
                            .withSpanSize(defaultSpanSize)
                            .addTo(this@HomeController)
                    }
                    this@HomeController.showLoadMoreFailed -> {
                        LoadMoreFailedItemModel()
                            .assignDefaultId()
                            .spanSize(defaultSpanSize)
                            .addTo(this@HomeController)
                    }
                    // Unlike the empty-list branch, this footer does not depend on any section
                    // being present.
                    this@HomeController.showLoadMore -> {
                        LoadMoreViewItemModel()
                            .assignDefaultId()
                            .spanSize(defaultSpanSize)
                            .addTo(this@HomeController)
                    }
                    else -> {

                    }
                }
            }
        }

    }

    /**
     * These functions do not depend on any instance, so they can be used without a controller;
     * none of them reads its arguments.
     */
    companion object {
        const val TAG = "HomeController"

        /** The span lookups DispatchingFunction runs for this controller's rows (12 spans a row). */
        fun defaultSpanSizeLookup(spanCount: Int, position: Int, itemCount: Int): Int = 12

        /**
         * Each returns the same span as the instance callback of the same number: 6, 4 and 3 spans
         * of 12.
         */
        fun spanSize6Lookup(spanCount: Int, position: Int, itemCount: Int): Int = 6

        fun spanSize4Lookup(spanCount: Int, position: Int, itemCount: Int): Int = 4

        fun spanSize3Lookup(spanCount: Int, position: Int, itemCount: Int): Int = 3

        /**
         * This and the next two functions return 1 whatever the arguments, the same single span
         * the cells inside the strips use.
         */
        fun spanLookupOne(spanCount: Int, position: Int, itemCount: Int): Int = 1

        fun spanLookupTwo(spanCount: Int, position: Int, itemCount: Int): Int = 1

        fun defaultBuildSpanLookup(spanCount: Int, position: Int, itemCount: Int): Int = 1
    }


}
