/*
 * Returns a chapter's comment counts per paragraph. They come from the MMKV cache while the saved
 * copy is fresh, and from the network otherwise. The cached JSON and its save time are read first.
 * A network load stores its result through the class below before the subscriber receives it.
 */
package com.elritix.data

import io.reactivex.internal.operators.single.SingleDoOnSuccess
import com.tencent.mmkv.MMKV
import com.elritix.common.transform.applyCommonTransform
import org.json.JSONObject
import util.checkedLong
import java.util.concurrent.Callable

class ParagraphCommentsTask(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterId: Int
) : Callable<io.reactivex.Single<Map<String, Int>>> {

    override fun call(): io.reactivex.Single<Map<String, Int>> {
        val coreStore = repository.coreStore
        val cache = coreStore.cache
        val balance = coreStore.balance
        val mmkvId = "book:${bookId}:chapter:paragraph"
        val mmkv = MMKV.mmkvWithID(mmkvId)
        val jsonString = mmkv.decodeString(chapterId.toString())
        val (expireLong, mutableMap) = if (jsonString.isNullOrEmpty()) {
            0L to null
        } else {
            // The save time is also keyed by the current balance, so it is read from whichever key
            // that balance selects.
            val timeKey = "book:${bookId}:chapter:${chapterId}:comments_time:${balance}"
            val time = cache.getLong(timeKey)
            val map = mutableMapOf<String, Int>()
            val json = JSONObject(jsonString)
            json.keys().forEach {
                // Each JSON value must be an Int; any other value fails the cast, and call throws.
                map[it] = json[it] as Int
            }
            time to map
        }
        // Cached counts are served for 30 minutes, then loaded again
        return if (!expireLong.checkedLong() || expireLong + 30 * 60 * 1000 < System.currentTimeMillis() || mutableMap == null) {
            SingleDoOnSuccess(
                coreStore.network.api.getParagraphComments(bookId, chapterId).applyCommonTransform(),
                BookFunctionAdapter(22, `BookDataRepository$getParagraphComments$1$1`(repository, bookId, chapterId))
            )
        } else {
            io.reactivex.Single.just(mutableMap)
        }
    }
}

/** Stores freshly loaded paragraph comment counts with the save time, keyed as the read above. */
class `BookDataRepository$getParagraphComments$1$1`(
    private val repository: BookDataRepository,
    private val bookId: Int,
    private val chapterId: Int
) : (Any?) -> Unit {
    /**
     * counts must be a Map or the cast throws; it is saved with the current time and balance.
     */
    override fun invoke(counts: Any?) {
        val coreStore = repository.coreStore
        coreStore.cache.saveParagraphs(bookId, chapterId, counts as Map<*, *>, System.currentTimeMillis(), coreStore.balance)
    }
}
