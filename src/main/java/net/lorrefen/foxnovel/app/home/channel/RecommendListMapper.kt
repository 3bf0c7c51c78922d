package net.lorrefen.foxnovel.app.home.channel

import entity.BookInfo

import app.state.ComponentResource as Resource
import app.state.ResourceState

// An empty page means there is nothing more to load.
internal class RecommendListMapper : Function1<List<BookInfo>, Resource<List<BookInfo>>> {
    override fun invoke(it: List<BookInfo>): Resource<List<BookInfo>> {
        // For example, an empty list gives DoneState with no data, and a list with even one book
        // gives Success.
        return if (it.isEmpty()) {
            Resource(ResourceState.DoneState, null)
        } else {
            Resource(ResourceState.Success, it)
        }
    }
}
