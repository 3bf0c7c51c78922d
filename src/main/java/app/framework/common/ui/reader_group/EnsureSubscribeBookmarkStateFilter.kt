/*
 * Lets a resource through only once the reader view model has loaded its book detail. The resource
 * itself is never inspected.
 */
package app.framework.common.ui.reader_group

import app.state.ComponentResource

internal class EnsureSubscribeBookmarkStateFilter(private val outer: WelvaNoFragment) : Function1<ComponentResource<Any>, Boolean> {
    override fun invoke(it: ComponentResource<Any>): Boolean = outer.readerViewModel.bookDetail != null
}
