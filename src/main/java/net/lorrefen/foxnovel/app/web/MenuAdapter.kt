/*
 * Shows the web menu's entries in a RecyclerView, where each entry is a Bundle with an icon URL
 * that Glide loads and a title shown as text. Row clicks go to the callback passed in.
 */
package net.lorrefen.foxnovel.app.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import net.lorrefen.foxnovel.R

class MenuAdapter(private val onClick : (MenuItemViewHolder) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly, and the adapter makes no notify calls of its own.
     */
    val items = ArrayList<Bundle>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.external_web_menu_item, parent, false)
        return MenuItemViewHolder(view, onClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder as a MenuItemViewHolder, so this cast holds.
        // The Bundle stored on the holder is what the click callback reads.
        val holder = holder as MenuItemViewHolder
        val item = items[position]
        holder.item = item
        Glide.with(holder.icon).load(item.getString("icon")).into(holder.icon)
        holder.title.text = item.getString("title")
    }
}
