/*
 * Backs a list of catalog chapters, building each row from the items list plus shared state that
 * callers set: selectedId, readIds, purchasedIds and unlocked. Each getView pass gives the row one
 * of three color schemes (selected, read or unread) and picks the theme's night colors where it
 * has them. A lock or unlock icon shows only for vip chapters. Callers change the public
 * collections directly, and rows show the change only after the list asks for views again.
 */
package net.lorrefen.foxnovel.app.reader

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import group.deny.reader.config.ReaderOption
import app.feedback.data.CatalogItem
import net.lorrefen.foxnovel.R

class ChapterIndexAdapter(
    private val context: Context,
    private val setting: ReaderOption
) : BaseAdapter() {

    /**
     * Row whose id equals this gets the highlight, so the default 0 highlights nothing unless some
     * chapter's id is 0.
     */
    var selectedId: Int = 0
    /**
     * When true, every vip chapter shows the unlock icon whatever purchasedIds holds.
     */
    var unlocked: Boolean = false

    val items = ArrayList<CatalogItem>()
    /**
     * Ids are stored as strings, so lookups pass item.id.toString(); for example, id 42 matches
     * only "42".
     */
    val readIds = LinkedHashSet<String>()
    val purchasedIds = HashSet<Int>()

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return items[position].id.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Only freshly inflated rows get a holder tag, so the cast below assumes every recycled
        // view came from this adapter.
        val view = convertView ?: LayoutInflater.from(context)
            .inflate(R.layout.item_reader_index, parent, false).also {
                it.tag = ChapterIndexViewHolder(it)
            }
        val item = items[position]
        val itemId = item.id
        (view.tag as ChapterIndexViewHolder).apply {
            val text = item.name

            nameView.text = text

            // The selected test comes first, so a read chapter that is also selected still gets
            // the highlight.
            if (itemId == selectedId) {
                rootView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        if (setting.theme.isNight()) {
                            R.color.color_chapter_index_night_selected
                        } else {
                            R.color.color_chapter_index_selected
                        }
                    )
                )
                nameView.setTextColor(
                    if (setting.theme.isNight()) {
                        setting.theme.nightTextColor()
                    } else {
                        ContextCompat.getColor(context, R.color.color_333333)
                    }
                )
            } else {
                if (readIds.contains(itemId.toString())) {
                    // Each non-selected branch resets the background because a recycled row may
                    // still carry the selected color.
                    rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                    nameView.setTextColor(
                        if (setting.theme.isNight()) {
                            setting.theme.nightReadTextColor()
                        } else {
                            ContextCompat.getColor(context, R.color.color_333333)
                        }
                    )
                } else {
                    rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
                    // Unread rows use the same grey in both day and night themes.
                    nameView.setTextColor(ContextCompat.getColor(context, R.color.color_999999))
                }
            }

            val vip = item.vip

            if (vip != 0) {
                if (unlocked || purchasedIds.contains(itemId)) {
                    vipView.setImageResource(R.drawable.ic_unlock_vip)
                } else {
                    vipView.setImageResource(R.drawable.ic_lock_vip)
                }
            }
            // Visibility is set on every call so recycled rows drop a stale icon, and INVISIBLE
            // keeps the row's spacing.
            vipView.visibility = if (vip != 0) View.VISIBLE else View.INVISIBLE
        }
        return view
    }

    /** The listed chapters, which the catalog fills and clears. */
    val chapters: ArrayList<CatalogItem> get() = items
}
