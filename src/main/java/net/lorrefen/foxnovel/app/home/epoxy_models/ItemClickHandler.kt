/*
 * Subclasses BaseQuickAdapter's OnItemClickListener and overrides only its simple item-click
 * callback.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

class ItemClickHandler : OnItemClickListener() {
    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        throw NullPointerException()
    }

}
