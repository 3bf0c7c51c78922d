/*
 * Builds small Epoxy lists with epoxyList and checks how three row models bind. A title row shows
 * its title, and a no-snap carousel holds its child models and lays them out with the decoration
 * built from its SpacingConfig. A recycled carousel bound again keeps a single decoration, and a
 * rank catalog row reports its own index together with the tapped title. It runs on a plain
 * Application, so none of the app's startup runs.
 */
package net.lorrefen.foxnovel.app.home

import android.app.Application
import android.graphics.Rect
import android.widget.TextView
import androidx.recyclerview.widget.SpacingConfig
import app.feedback.data.RankTitle
import app.ui.decoration.SpacingItemDecoration
import com.airbnb.epoxy.EpoxyViewHolder
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.epoxyList
import net.lorrefen.foxnovel.app.home.epoxy_models.CarouselNoSnap
import net.lorrefen.foxnovel.app.home.epoxy_models.RankCatalogItemModel
import net.lorrefen.foxnovel.app.home.model_helpers.carouselNoSnapBuilder
import net.lorrefen.foxnovel.app.ranking.epoxy_models.RankingEmptyItemModel
import net.lorrefen.foxnovel.app.reading_preference.epoxy_models.PreferenceTitleItem_
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import util.DisplayUtils

/** Store list rows: a view-binding row shows its attribute, a carousel holds its models with its spacing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeEpoxyModelsTest {
    @Test
    fun titleRowAndCarouselBindTheirModels() {
        // epoxyList builds its rows at once, so holders for positions 0 and 1 exist straight
        // after.
        val list = epoxyList {
            PreferenceTitleItem_().apply { title = "Fantasy" }.withId("title").addTo(this)
            carouselNoSnapBuilder {
                id("carousel")
                // The values are in dp: the assertions convert them with DisplayUtils.dp.
                itemDecoration(SpacingConfig().apply { edgeStart = 16; edgeEnd = 16; gapHorizontal = 12 }.build())
                (0 until 3).forEach { add(RankingEmptyItemModel().id("empty $it")) }
            }
        }

        val title = list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.store_item_title_name)
        assertEquals("Fantasy", title.text.toString())
        val carousel = list.findViewHolderForAdapterPosition(1)!!.itemView as CarouselNoSnap
        // The carousel needs its own measure and layout before its children and their decorated
        // bounds exist. A 1080 by 400 px box gives the three items room.
        carousel.measure(0, 0)
        carousel.layout(0, 0, 1080, 400)
        assertEquals(3, carousel.adapter!!.itemCount)
        // Horizontal row: the first item takes the start edge, the last the end edge, and
        // neighbours split the gap.
        val first = Rect().also { carousel.getDecoratedBoundsWithMargins(carousel.getChildAt(0), it) }
        val firstChild = carousel.getChildAt(0)
        assertEquals(DisplayUtils.dp(16f).toInt(), firstChild.left - first.left)
        // Each neighbour takes half the gap, rounded down by integer division. If 12 dp came to 31
        // px, the expected inset would be 15.
        assertEquals(DisplayUtils.dp(12f).toInt() / 2, first.right - firstChild.right)
    }

    @Test
    fun aRecycledCarouselBoundAgainKeepsOnlyItsOwnDecoration() {
        val list = epoxyList {
            carouselNoSnapBuilder {
                id("carousel")
                itemDecoration(SpacingConfig().apply { edgeStart = 16; edgeEnd = 16; gapHorizontal = 12 }.build())
                (0 until 3).forEach { add(RankingEmptyItemModel().id("empty $it")) }
            }
        }
        // The padding setters of a full bind add their spacing decoration to the view anew.
        val holder = list.findViewHolderForAdapterPosition(0) as EpoxyViewHolder
        // Keeps the bound model, so the holder can be bound to it again after unbind, as a
        // recycled view is.
        val model = holder.model
        holder.unbind()
        // An empty payload list makes this a full bind, so every setter runs again, including the
        // padding setter that adds the decoration.
        holder.bind(model, null, emptyList(), 0)
        // The count must stay at one rather than grow with each bind.
        assertEquals(1, (holder.itemView as CarouselNoSnap).itemDecorationCount)
    }

    @Test
    fun aRankTabTapReportsTheSectionIndex() {
        val tapped = mutableListOf<Pair<Any?, Any?>>()
        val titles = listOf(RankTitle(id = 1, title = "Popular", selected = true), RankTitle(id = 2, title = "New"))
        val list = epoxyList {
            // Index 5 is the row's own index. The listener hands it back paired with the tapped
            // RankTitle.
            RankCatalogItemModel().idString("catalog").list(titles).index(5)
                .listener { index, title -> tapped += index to title }.addTo(this)
        }
        // rank2 is taken as the view of the second title, "New", so the expected pair uses
        // titles[1].
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.rank2).performClick()
        assertEquals(listOf(5 to titles[1]), tapped)
    }
}
