/*
 * Replaces the chapter index adapter's read-id set with the given set and redraws the whole list,
 * because any row's read mark may have changed.
 */
package net.lorrefen.foxnovel.app.reader

internal class EnsureSubscribeCachedIds(private val fragment: ReaderFragment) :
    Function1<Set<String>, Unit> {
    override fun invoke(data: Set<String>) {
        fragment.readerAdapter.readIds.clear()
        fragment.readerAdapter.readIds.addAll(data)
        fragment.readerAdapter.notifyDataSetChanged()
    }
}

/** The fragment's chapter index adapter. */
private val ReaderFragment.readerAdapter: ChapterIndexAdapter get() = mAdapter
