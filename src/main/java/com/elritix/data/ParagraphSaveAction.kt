/*
 * Action that, when run, stores a chapter's given paragraph comment counts with the current time
 * and balance.
 */
package com.elritix.data

class ParagraphSaveAction(
    val repository:BookDataRepository,
    val bookId: Int,
    val chapterId: Int,
    val data: Map<String, Int>
) : io.reactivex.functions.Action {
    override fun run() {
        repository.coreStore.cache.saveParagraphs(
            bookId,
            chapterId,
            data,
            System.currentTimeMillis(),
            repository.coreStore.balance
        )
    }
}
