/*
 * A function object that, each time it is invoked, inflates the item_search_list layout with no
 * parent view and returns a new SearchBookItemBinding over it.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import app.binding.SearchBookItemBinding
import net.lorrefen.foxnovel.R

internal class BookLikeItemBindingInitializer(context: Context, item: BookLikeItem) : () -> SearchBookItemBinding {
    private val context = context
    override fun invoke(): SearchBookItemBinding {
        return SearchBookItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_search_list, null, false))
    }
}
