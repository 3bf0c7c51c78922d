/*
 * Builds the free-order screen's Epoxy list in a fixed order: the chapters, event info and
 * recommended books of a FreeOrder, plus a banner list that is set separately. setFreeOrder stores
 * its parts and calls setData, which makes Epoxy run buildModels. setBanner only stores its list,
 * so new banners show up at the next setFreeOrder. Clicks and visibility changes from the models
 * go up through the listener fields, and each click is tagged with one of the EVENT_ constants.
 * Each recommended book carries an ItemSensorData holding its place among all models and modules.
 */
package net.lorrefen.foxnovel.app.library.freeorder

import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.Typed4EpoxyController
import com.elritix.domain.model.ActOperation
import model.FreeOrder
import model.FreeOrderChapter
import model.FreeOrderEventInfo
import model.RecommendBooks
import net.lorrefen.foxnovel.app.home.ItemSensorData
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyOnItemClickListener
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.freeOrderBannerItem
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.freeOrderChapterItem
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.freeOrderEventItem
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.freeOrderRecommendItem
import net.lorrefen.foxnovel.app.library.freeorder.epoxy_models.freeOrderTitleItem

class FreeOrderController :
    Typed4EpoxyController<List<FreeOrderChapter>?, FreeOrderEventInfo?, RecommendBooks?, List<ActOperation>?>() {

    companion object {
        /** The span lookups' values as static calls: four spans a model, one a recommendation. */
        @JvmStatic fun defaultSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = 4
        @JvmStatic fun recommendSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int = 1

        /**
         * Type codes passed first to EpoxyOnItemClickListener.onClick, telling what the data
         * argument holds: the event's target, an ActOperation, a (book, extra) Pair, the chapter
         * model or the recommendations' moreId.
         */
        const val EVENT_EVENT = 1
        const val EVENT_BANNER = 2
        const val EVENT_RECOMMEND = 3
        const val EVENT_CHAPTER = 4
        const val EVENT_RECOMMEND_MORE = 5
    }

    private var chapters: List<FreeOrderChapter>? = null
    private var eventInfo: FreeOrderEventInfo? = null
    private var banners: List<ActOperation>? = null
    private var recommendBooks: RecommendBooks? = null

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    /**
     * Takes the banner position, banner id, pop position, visibility, event id and group id, in
     * the order onBannerVisibleChangeListener passes them.
     */
    private var bannerItemVisibleChangeListener: ((String, String, String, Boolean, String, String) -> Unit)? = null

    private var bookItemVisibleChangeListener: ((Boolean, ItemSensorData) -> Unit)? = null
    private var bookItemFullVisibleChangeListener: ((String, Boolean, Int) -> Unit)? = null

    private var unlockEndListener: (() -> Unit)? = null

    fun setFreeOrder(freeOrder: FreeOrder) {
        chapters = freeOrder.chapters
        eventInfo = freeOrder.eventInfo
        recommendBooks = freeOrder.recommendBooks

        // banners is read from the field, so it is whatever setBanner stored last, or null if it
        // was never called.
        setData(chapters, eventInfo, recommendBooks, banners)
    }

    fun setBanner(banners: List<ActOperation>) {
        this.banners = banners
    }

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }

    fun setOnBannerVisibleChangeListener(listener: ((String, String, String, Boolean, String, String) -> Unit)?) {
        bannerItemVisibleChangeListener = listener
    }

    fun setOnBookItemVisibleChangeListener(listener: ((Boolean, ItemSensorData) -> Unit)?) {
        bookItemVisibleChangeListener = listener
    }

    fun setOnBookItemFullVisibleChangeListener(listener: ((String, Boolean, Int) -> Unit)?) {
        bookItemFullVisibleChangeListener = listener
    }

    fun setUnlockEndListener(listener: (() -> Unit)?) {
        this.unlockEndListener = listener
    }

    override fun buildModels(
        chapters: List<FreeOrderChapter>?,
        eventInfo: FreeOrderEventInfo?,
        recommendBooks: RecommendBooks?,
        banners: List<ActOperation>?
    ) {
        // Number of models and of modules placed before the recommended books
        var modelCount = 0
        var modulePos = 0
        chapters?.forEach {
            freeOrderChapterItem {
                id("freeOrderRecommendItem${it.id}")
                chapter(it)
                spanSizeOverride(defaultSpanSize)
                listener { model ->
                    onItemClicked(EVENT_CHAPTER, model)
                }
                unlockEndListener {
                    this@FreeOrderController.unlockEndListener?.invoke()
                }
            }
        }
        // An empty but non-null chapter list adds no models yet still counts as a module.
        if (chapters != null) {
            modelCount += chapters.size
            ++modulePos
        }
        eventInfo?.let { info ->
            if (info.status != 0) {
                freeOrderEventItem {
                    withDefaultId()
                    cover(info.cover)
                    spanSizeOverride(defaultSpanSize)
                    listener {
                        onItemClicked(EVENT_EVENT, info.target)
                    }
                }
                ++modelCount
            }
            ++modulePos
        }
        val shownBanners = this.banners
        // A null or empty banner list adds neither a model nor a module.
        if (!shownBanners.isNullOrEmpty()) {
            freeOrderBannerItem {
                withDefaultId()
                banners(shownBanners)
                spanSizeOverride(defaultSpanSize)
                listener { _, act -> onItemClicked(EVENT_BANNER, act) }
                // Each banner is reported with bannerPos always set to EVENT_BANNER as text, "2".
                visibleChangeListener { banner, _, isVisible ->
                    onBannerVisibleChangeListener(
                        bannerPos = EVENT_BANNER.toString(),
                        bannerId = banner.id.toString(),
                        popPosition = banner.popPosition.toString(),
                        isVisible = isVisible,
                        eventId = banner.eventId,
                        groupId = banner.groupId.toString()
                    )
                }
            }
            ++modelCount
            ++modulePos
        }
        if (recommendBooks != null) {
            freeOrderTitleItem {
                id("freeOrderTitleItem:${recommendBooks.id}")
                title(recommendBooks.title)
                spanSizeOverride(defaultSpanSize)
                listener { _ ->
                    onItemClicked(EVENT_RECOMMEND_MORE, recommendBooks.moreId)
                }
            }
            // The title row adds to modelCount but not to modulePos, so modulePos stays equal to
            // the number of modules placed before the books.
            ++modelCount
            recommendBooks.books.forEachIndexed { index, it ->
                freeOrderRecommendItem {
                    id("freeOrderRecommendItem:${it.id}")
                    recommend(it)
                    realPos(index)
                    posId(recommendBooks.posId.toString())
                    spanSizeOverride(recommendSpanSize)
                    // modelPos is the book's index among all models. Take 3 chapters, a status-0
                    // event and some banners: modelCount is 5 after the title, so the first book
                    // gets 5 and the third gets 7, each with modulePos 3.
                    sensorData(
                        ItemSensorData(
                            id = it.id.toString(),
                            realPos = index,
                            modelPos = modelCount + index,
                            modulePos = modulePos,
                            moduleName = recommendBooks.posId.toString(),
                            tag = it.tag
                        )
                    )
                    // The book and its extra go up together as one Pair in data, and
                    // onItemClicked's extra argument stays null.
                    clickListener { book, extra ->
                        onItemClicked(EVENT_RECOMMEND, Pair(book, extra))
                    }
                    visibleChangeListener { isVisible, sensorData ->
                        onItemVisibleChangeListener(isVisible, sensorData)
                    }
                    // The id and index come from the model's own sensor data, and a missing
                    // recommendIndex is reported as 0.
                    fullVisibleChangeListener { isVisible, sensorData ->
                        onItemFullVisibleChangeListener(
                            id = sensorData.recommendId.toString(),
                            isFullVisible = isVisible,
                            realPos = sensorData.recommendIndex ?: 0
                        )
                    }
                }
            }
        }
    }

    /**
     * Forwards to the click listener when one is set and drops the click otherwise. Every call in
     * this class passes only type and data.
     */
    private fun onItemClicked(
        type: Int,
        data: Any? = null,
        extra: String? = null,
        sensorData: ItemSensorData? = null
    ) {
        epoxyOnItemClickListener?.onClick(type, data, extra, sensorData)
    }

    private fun onItemVisibleChangeListener(isVisible: Boolean, sensorData: ItemSensorData) {
        bookItemVisibleChangeListener?.invoke(isVisible, sensorData)
    }

    private fun onItemFullVisibleChangeListener(id: String, isFullVisible: Boolean, realPos: Int) {
        bookItemFullVisibleChangeListener?.invoke(id, isFullVisible, realPos)
    }

    private fun onBannerVisibleChangeListener(
        bannerPos: String,
        bannerId: String,
        popPosition: String,
        isVisible: Boolean,
        eventId: String,
        groupId: String
    ) {
        bannerItemVisibleChangeListener?.invoke(
            bannerPos,
            bannerId,
            popPosition,
            isVisible,
            eventId,
            groupId
        )
    }

    /**
     * buildModels passes these properties, not the companion functions of the same names, to
     * spanSizeOverride, because a bare name with no call resolves to the property.
     */
    private val defaultSpanSize =
        EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 4 }

    private val recommendSpanSize =
        EpoxyModel.SpanSizeOverrideCallback { _, _, _ -> 1 }
}
