/*
 * Sets the margins around list rows for three screens, chosen by type: 0 for GenreMoreFragment, 1
 * for TagBookListFragment and any other value for SearchResultFragment. Each row gets 20dp left
 * and right and a bottom gap, 15dp for type 1 and 14dp otherwise. The first row also gets that gap
 * on top, but only while the screen's filterGroup is hidden. The fragment must be the class its
 * type expects, since each branch casts it.
 */
package net.lorrefen.foxnovel.app.genre.more

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.app.home.tag.TagBookListFragment
import net.lorrefen.foxnovel.app.search.SearchResultFragment

import util.DisplayUtils

class GenreMoreItemDecoration(val fragment: BaseBindingFragment<*>, val type: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(rect:  Rect, view:  View, parent: RecyclerView, state: RecyclerView.State) {
        when (type) {
            0 -> {
                // Position 0 is the first adapter item; while filterGroup is visible it sits above
                // the list, so no top gap is added.
                if(parent.getChildAdapterPosition(view) == 0){
                    if((fragment as GenreMoreFragment).binding!!.filterGroup.visibility != View.VISIBLE){
                        rect.top = DisplayUtils.dpToPx(14f).toInt()
                    }
                }

                rect.bottom = DisplayUtils.dpToPx(14f).toInt()
                rect.left = DisplayUtils.dpToPx(20f).toInt()
                rect.right = DisplayUtils.dpToPx(20f).toInt()
            }

            1 -> {
                // super clears the rect to zero before the offsets below are set.
                super.getItemOffsets(rect, view, parent, state)
                if(parent.getChildAdapterPosition(view) == 0){
                    if((fragment as TagBookListFragment).binding!!.filterGroup.visibility != View.VISIBLE){
                        rect.top = DisplayUtils.dpToPx(15f).toInt()
                    }
                }

                rect.bottom = DisplayUtils.dpToPx(15f).toInt()
                rect.left = DisplayUtils.dpToPx(20f).toInt()
                rect.right = DisplayUtils.dpToPx(20f).toInt()
            }

            else -> {
                super.getItemOffsets(rect, view, parent, state)
                if(parent.getChildAdapterPosition(view) == 0){
                    if((fragment as SearchResultFragment).binding.filterGroup.visibility != View.VISIBLE){
                        rect.top = DisplayUtils.dpToPx(14f).toInt()
                    }
                }

                rect.bottom = DisplayUtils.dpToPx(14f).toInt()
                rect.left = DisplayUtils.dpToPx(20f).toInt()
                rect.right = DisplayUtils.dpToPx(20f).toInt()
            }
        }
    }
}
