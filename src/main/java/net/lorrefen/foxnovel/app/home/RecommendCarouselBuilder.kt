/*
 * Fills a no-snap Epoxy carousel for one store recommendation. It sets the carousel's id, padding,
 * scroll behaviour and item spacing, then adds one book model for each element of recommend.books.
 * Each model is wired to HomeController through visibility, full-visibility and click listeners.
 * indexInPage is a shared counter reference that is read here but not advanced, so a book's page
 * index is the counter's current value plus the book's position in the group.
 */
package net.lorrefen.foxnovel.app.home

import androidx.recyclerview.widget.SpacingConfig

import app.feedback.data.Book
import app.feedback.data.StoreRecommend

import app.ui.decoration.SpacingItemDecoration

import kotlin.jvm.internal.Ref

import net.lorrefen.foxnovel.app.home.epoxy_models.BookChannelFreeItemModel as BookChannelFreeItemModel_
import net.lorrefen.foxnovel.app.home.model_helpers.EpoxyCarouselNoSnapBuilder

internal class RecommendCarouselBuilder(
    private val recommend: StoreRecommend,
    private val homeController: HomeController,
    private val indexInPage: Ref.IntRef,
    private val index: Int
) : (EpoxyCarouselNoSnapBuilder) -> Unit {

    override fun invoke(p1: EpoxyCarouselNoSnapBuilder) {
        // The id combines type, name and posId, so the carousel id stays the same across rebuilds
        // for the same recommendation.
        p1.id("carouselNoSnap ${recommend.type} ${recommend.name} ${recommend.posId}")
        p1.paddingDp(0)
        p1.scrollTo0(true)
        // Spacing values are passed as they are: a gap of 12 between items and at the top edge,
        // and 14 at the start and end edges.
        val spacing = SpacingConfig(0)
        spacing.gapHorizontal = 12
        spacing.gapVertical = 12
        spacing.edgeTop = 12
        spacing.edgeStart = 14
        spacing.edgeEnd = 14
        p1.itemDecoration(SpacingItemDecoration(spacing))
        recommend.books.forEachIndexed { indexInGroup, book->
            book as Book
            p1.add(
                BookChannelFreeItemModel_()
                    .withId("bookRankingItem ${recommend.type} ${book.id} ${recommend.posId}")
                    .book(book)
                    .posId(recommend.posId.toString())
                    .titleAction(recommend.action)
                    .sensorData(
                        ItemSensorData(
                            bookId = book.id.toString(),
                            indexInGroup = indexInGroup,
                            indexInPage = indexInPage.element + indexInGroup,
                            recommendIndex = index,
                            recommendId = recommend.posId.toString(),
                            tag = book.tag
                        )
                    )
                    .visibleChangeListener(ItemVisibilityListener(homeController))
                    .fullVisibleChangeListener(ItemFullVisibilityListener(homeController))
                    .listener(ItemBookClickListener(homeController))
            )
        }
        // The carousel takes the controller's default span size.
        p1.spanSizeOverride(homeController.defaultSpanSize)
    }
}
