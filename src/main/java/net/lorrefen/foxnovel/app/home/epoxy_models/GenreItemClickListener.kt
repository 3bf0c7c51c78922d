/*
 * Turns a tap on a genre row into a call of the genre item's listener with the url, the id as text
 * and the name of the entry at the tapped position in recommend's items.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.feedback.data.url

class GenreItemClickListener(
    val item: net.lorrefen.foxnovel.app.home.epoxy_models.GenreItem,
) : OnItemClickListener() {

    override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        item.listener?.invoke(
            item.recommend.items[position].url,
            item.recommend.items[position].id.toString(),
            item.recommend.items[position].name
        )
    }

}
