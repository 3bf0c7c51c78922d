package app.ui.decoration

import android.view.View

/** A tap on a child [view] of a filter group row, with the row's position. */
interface SearchItemChildClickListener {
    fun onItemChildClick(parent: View?, view: View?, position: Int)
}
