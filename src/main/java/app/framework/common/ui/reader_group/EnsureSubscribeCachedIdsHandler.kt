/*
 * Replaces the chapter adapter's read-id set with the given cached ids and redraws the whole list.
 * Clearing first removes ids that are no longer in the set.
 */
package app.framework.common.ui.reader_group

internal class EnsureSubscribeCachedIdsHandler(private val outer: WelvaNoFragment) : Function1<Set<String>, Unit> {
    override fun invoke(p1: Set<String>) {
        val outerThis = outer
        val chapterIndexAdapter = outerThis.mAdapter
        val readIds = chapterIndexAdapter.readIds
        readIds.clear()
        readIds.addAll(p1)
        chapterIndexAdapter.notifyDataSetChanged()
    }
}
