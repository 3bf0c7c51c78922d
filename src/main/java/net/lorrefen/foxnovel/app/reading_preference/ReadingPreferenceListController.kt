/*
 * Builds the Epoxy list for ReadingPreferenceData: a header, then a title row and an item row for
 * each group. Item taps from every group go through the single optional listener set by the
 * screen. Its Boolean result is passed back to the item view.
 */
package net.lorrefen.foxnovel.app.reading_preference

import com.airbnb.epoxy.TypedEpoxyController
import model.ReadingPreference
import model.ReadingPreferenceData
import net.lorrefen.foxnovel.app.reading_preference.epoxy_models.PreferenceHeaderItem_
import net.lorrefen.foxnovel.app.reading_preference.epoxy_models.PreferenceItemModel
import net.lorrefen.foxnovel.app.reading_preference.epoxy_models.PreferenceTitleItem_

class ReadingPreferenceListController : TypedEpoxyController<ReadingPreferenceData>() {

    companion object {
        const val TAG = "PreferenceListController"
    }

    private var itemClickedListener: ((item: ReadingPreference) -> Boolean)? = null

    /**
     * Returns false when no listener is registered.
     */
    private fun onItemClickedListener(item: ReadingPreference): Boolean {
        return itemClickedListener?.invoke(item) ?: false
    }

    fun setOnItemClickedListener(listener: ((item: ReadingPreference) -> Boolean)?) {
        itemClickedListener = listener
    }

    override fun buildModels(data: ReadingPreferenceData) {
        // header
        val headerItem = PreferenceHeaderItem_()
        headerItem.applyDefaults()
        add(headerItem)

        // items
        data.groups.forEachIndexed { index, group ->
            add(
                PreferenceTitleItem_()
                    .id("preferenceTitleItem $index")
                    .title(group.title)
            )

            // The !! throws if the item view ever passes a null preference.
            add(
                PreferenceItemModel()
                    .id("preferenceItem ${group.title}")
                    .items(group.items)
                    .listener { clickedItem ->
                        onItemClickedListener(clickedItem!!)
                    }
            )
        }
    }
}
