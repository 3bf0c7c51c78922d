package net.lorrefen.foxnovel.app.history

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener

/** A long press on a history row outside edit mode enters edit mode, as the menu's edit item does. */
class BaseFragment(private val fragment: HistoryFragment) : OnItemLongClickListener() {
    override fun onSimpleItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!fragment.adapter.isEditMode) fragment.setEditMode(true)
    }
}
