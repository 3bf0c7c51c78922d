/*
 * Wraps a page of book search results as a resource and flags the final page.
 */
package net.lorrefen.foxnovel.app.home.tag

import model.ListResult

import app.state.ComponentResource as Resource
import app.state.ResourceState

import app.feedback.data.Book

// A negative next offset marks the last page.
internal class SearchMoreBookMapper : Function1<ListResult<Book>, Resource<ListResult<Book>>> {
    override fun invoke(it: ListResult<Book>): Resource<ListResult<Book>> {
        // A null offset still counts as success; -1 yields DoneState with null data.
        return if (it.nextOffset != null && it.nextOffset < 0) {
            Resource(ResourceState.DoneState, null)
        } else {
            Resource(ResourceState.Success, it)
        }
    }
}
