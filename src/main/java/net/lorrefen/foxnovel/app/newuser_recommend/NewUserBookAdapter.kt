/*
 * Shows a list of Book items in a RecyclerView, each inflated from item_new_user_book and bound
 * through BookCoverBinding into a BookViewHolder. Callers fill the public items list, and each
 * row's click goes to a MultiClickListener built with this adapter and the row's holder.
 */
package net.lorrefen.foxnovel.app.newuser_recommend

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.framework.common.ui.reader_group.extra.MultiClickListener

import app.binding.BookCoverBinding
import app.feedback.data.Book

import net.lorrefen.foxnovel.R

abstract class NewUserBookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Nothing here notifies the adapter of changes, so whoever edits this list must call the
     * RecyclerView notify methods afterwards.
     */
    val items = ArrayList<Book>()

    override fun getItemCount() = items.size

    /**
     * The cast holds because onCreateViewHolder only ever returns a BookViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BookViewHolder).setData(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The parent is passed so the row's layout params resolve against it, with attachToRoot
        // false because RecyclerView attaches the view itself.
        val binding = BookCoverBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_new_user_book, parent, false))
        val viewHolder = BookViewHolder(binding)
        // case 16 of the shared listener handles a click on this adapter's book item
        binding.root.setOnClickListener(MultiClickListener(16, this, viewHolder))
        return viewHolder
    }
}
