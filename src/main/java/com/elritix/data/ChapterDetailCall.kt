package com.elritix.data

import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import java.util.concurrent.Callable

class ChapterDetailCall(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterId: Int,
    val onlyCache: Boolean,
    val wifi: Boolean,
    val type: String,
    val needVerifyPayment: Boolean
) : Callable<ne.x_2<*>> {
    override fun call(): ne.x_2<*> {
        val coreStore = repository.coreStore
        val cacheClient = coreStore.cache.client as CacheClient
        // No stored JSON leaves baseData null and forces a network load.
        val json = CacheClient.chapterMmkv(bookId).decodeString(chapterId.toString())
        val baseData: ChapterDetailModel? =
            json?.let { ChapterDetailModelJsonAdapter(cacheClient.moshi()).fromJson(it) }
        // Shared by both network paths and carries needVerifyPayment.
        val handleSuccess =
            `BookDataRepository$getChapterDetailNew$1$handleSuccess$1`(needVerifyPayment, repository, bookId)
        // && binds tighter than ||, so with onlyCache a cached chapter of status 1 still goes to
        // the network. Without onlyCache it is used if it has content.
        return if (baseData == null || onlyCache && baseData.status == 1) {
            SingleMap(
                SingleDoOnSuccess(
                    coreStore.network.getChapterDetail(type, bookId, chapterId, false, wifi),
                    BookFunctionAdapter(28, `BookDataRepository$getChapterDetailNew$1$1`(handleSuccess))
                ),
                BookFunctionAdapter(29, `BookDataRepository$getChapterDetailNew$1$2`.INSTANCE)
            )
        } else if (baseData.content == null) {
            // Cached chapter without content is loaded again
            SingleMap(
                SingleDoOnSuccess(
                    coreStore.network.getChapterDetail(type, bookId, chapterId, false, wifi),
                    ChapterFunctionAdapter(0, `BookDataRepository$getChapterDetailNew$1$3`(handleSuccess))
                ),
                ChapterFunctionAdapter(1, `BookDataRepository$getChapterDetailNew$1$4`.INSTANCE)
            )
        } else {
            // Only a cached chapter with content is served without a request.
            SingleMap(
                ne.x_2.e(baseData),
                ChapterFunctionAdapter(2, `BookDataRepository$getChapterDetailNew$1$5`.INSTANCE)
            )
        }
    }
}
