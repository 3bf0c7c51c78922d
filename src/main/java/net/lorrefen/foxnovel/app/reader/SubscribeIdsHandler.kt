/*
 * Copies the view model's loaded chapter ids and free-book flag into the chapter index adapter
 * whenever a Unit event arrives.
 */
package net.lorrefen.foxnovel.app.reader

class SubscribeIdsHandler(private val fragment: ReaderFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val (purchasedIds, unlocked) = fragment.viewModel.let {
            Pair(
                it.loadedChapterIds,
                it.isBookFree
            )
        }

        fragment.readerAdapter.run {
            // The ids are added to the adapter's existing set, and nothing here clears earlier
            // entries.
            this.purchasedIds.addAll(purchasedIds)
            // The free flag replaces the adapter's previous value each time.
            this.unlocked = unlocked
        }
    }
}

/** The fragment's chapter index adapter. */
private val ReaderFragment.readerAdapter: ChapterIndexAdapter get() = mAdapter
