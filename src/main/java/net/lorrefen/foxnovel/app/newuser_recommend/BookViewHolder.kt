package net.lorrefen.foxnovel.app.newuser_recommend

import androidx.recyclerview.widget.RecyclerView
import app.binding.BookCoverBinding

/**
 * Holds the cover binding so the adapter can reach its views.
 */
class BookViewHolder(val binding: BookCoverBinding) : RecyclerView.ViewHolder(binding.root)
