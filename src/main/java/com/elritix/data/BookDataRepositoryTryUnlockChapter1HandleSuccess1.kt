/*
 * Applies side effects of a chapter detail response without returning a value: it updates the
 * stored balance when one is present. Unless notCache is set, it saves the chapter ids for bookId
 * and invalidates the cached chapter id key.
 */
package com.elritix.data

import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.ChapterDetailNewModel

internal class BookDataRepositoryTryUnlockChapter1HandleSuccess1(
    private val notCache: Boolean,
    private val repository: BookDataRepository,
    private val bookId: Int
) : (ChapterDetailNewModel) -> Unit {
    override fun invoke(it: ChapterDetailNewModel) {
        // Only result == 1 proceeds; any other value skips both balance and cache updates.
        if (it.result != 1) return
        // A null balance skips only this update; the cache step still runs.
        it.balance?.run {
            repository.dataSources.database.updateBalance(coin, bonus, dedicatedPremium)
        }
        if (!notCache) {
            repository.dataSources.cache.saveUnlockedChapters(bookId, it.chapterIds)
            // Runs after the save, so the key is cleared only once the new ids are stored.
            RxStore.invalidate(repository.cachedChapterIdsKey)
        }
    }
}
