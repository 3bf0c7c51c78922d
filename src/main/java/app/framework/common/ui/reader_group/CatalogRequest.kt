/*
 * Fetches the book's catalog from the repository, passing the emitted boolean through, and maps it
 * with CatalogMapper into a success resource. Any failure becomes an error resource instead of
 * ending the stream.
 */
package app.framework.common.ui.reader_group

import com.elritix.common.transform.ExceptionTransform
import com.elritix.common.exception.ResolvedErrorException
import app.feedback.data.CatalogItem
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import app.state.ComponentResource as Resource
import app.state.ResourceState

private class CatalogRequest(
    private val model: BookReaderViewModel,
) : Function<Boolean, SingleSource<out Resource<List<CatalogItem>>>> {

    override fun apply(it: Boolean): SingleSource<out Resource<List<CatalogItem>>> =
        model.bookRepository.getBookSubscription(model.bookId, it)
            .map(CatalogMapper(model))
            .onErrorReturn(CatalogRequest::toErrorResult)

    companion object {
        private fun toErrorResult(it: Throwable): Resource<List<CatalogItem>> {
            // The resolved error supplies the code and description; the error resource carries no
            // data.
            val e: ResolvedErrorException = ExceptionTransform.resolveError(it)
            return Resource(ResourceState.Error(e.code, e.desc), null)
        }
    }
}
