package com.elritix.data

import com.elritix.common.transform.RxStore
import com.elritix.data.network.model.ChapterDetailNewModel

internal class BookDataRepositoryTryUnlockChapter1HandleSuccess1(
    private val notCache: Boolean,
    private val repository: BookDataRepository,
    private val bookId: Int
) : (ChapterDetailNewModel) -> Unit {
    override fun invoke(it: ChapterDetailNewModel) {
        // Only a == 1 proceeds; any other value skips both balance and cache updates.
        if (it.a != 1) return
        it.e?.run {
            repository.dataSources.database.updateBalance(a, b, c)
        }
        // The balance is still updated when caching is off.
        if (!notCache) {
            repository.dataSources.cache.saveUnlockedChapters(bookId, it.d)
            RxStore.invalidate(repository.cachedChapterIdsKey)
        }
    }
}
