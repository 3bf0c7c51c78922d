/*
 * Holds one menu row's icon and title views and forwards a tap anywhere on the row, together with
 * the holder itself, to the adapter's callback.
 */
package net.lorrefen.foxnovel.app.web

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import net.lorrefen.foxnovel.R

class MenuItemViewHolder(itemview: View, val onClick : (MenuItemViewHolder) -> Unit) : RecyclerView.ViewHolder(itemview) {

    val icon: ImageView = itemview.findViewById(R.id.icon)

    val title: TextView = itemview.findViewById(R.id.title)

    init {
        itemview.setOnClickListener { onClick(this) }
    }

    /**
     * Set by the adapter on each bind, and null before the first bind.
     */
    var item: Bundle? = null
}
