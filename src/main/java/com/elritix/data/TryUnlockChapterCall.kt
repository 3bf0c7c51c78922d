/*
 * Produces, when called, a Single that yields a ChapterResult for one chapter of one book,
 * preferring a copy cached in that book's MMKV store. The cached JSON is parsed with the chapter
 * model adapter. A usable cached chapter with text is wrapped at once. A missing, skipped or
 * text-less chapter goes to coreStore.network.requestChapter, and that answer is first saved
 * through repository.saveUnlockedChapter and only then mapped to the result, so the stored chapter
 * is updated before the subscriber sees it.
 */
package com.elritix.data

import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import java.util.concurrent.Callable
import dc.ChapterFetchResult as ChapterResult
import io.reactivex.Single

class TryUnlockChapterCall(
    @JvmField val repository: BookDataRepository,
    @JvmField val bookId: Int,
    @JvmField val chapterId: Int,
    @JvmField val skipPaid: Boolean,
    @JvmField val autoUnlock: Boolean,
    @JvmField val useCache: Boolean,
    @JvmField val type: String,
    @JvmField val notifyOnSuccess: Boolean
): Callable<Single<*>> {
    override fun call(): Single<*> {
        val cacheClient = repository.coreStore.cache.client as CacheClient
        // Entries are keyed by the chapter id as text; a missing entry gives null and sends the
        // call to the network branch.
        val chapterString = CacheClient.chapterMmkv(bookId).decodeString(chapterId.toString())
        val chapterDetailModel = if (chapterString == null) null else
            ChapterDetailModelJsonAdapter(cacheClient.serializer).fromJson(chapterString)

        val handleSuccess: (Any?) -> Unit = { model ->
            repository.saveUnlockedChapter(bookId, model as ChapterDetailModel, notifyOnSuccess)
        }

        val coreStore = repository.coreStore
        // A cached chapter is used unless paid chapters are skipped and it is marked with status 1
        return if (chapterDetailModel != null && (!skipPaid || chapterDetailModel.status != 1)) {
            // Example: with skipPaid true and cached status 1, the else branch below refetches
            // even if text is cached; with status 0 and null content, the chapter is refetched
            // here.
            if (chapterDetailModel.content == null) {
                val request = coreStore.network.requestChapter(type, bookId, chapterId, autoUnlock, useCache)
                val unlocked = SingleDoOnSuccess(request, Function1Adapter2(5, handleSuccess))
                val toResult: (Any?) -> Any? = { model ->
                    ChapterResult(true, 0, "", org.spongycastle.i18n.ModelMappers.toChapterDetail(model as ChapterDetailModel), null, false, 0, null, 0)
                }
                SingleMap(unlocked, Function1Adapter2(6, toResult))
            } else {
                // Nothing is requested or saved on this path.
                Single.just(
                    ChapterResult(true, 0, "", org.spongycastle.i18n.ModelMappers.toChapterDetail(chapterDetailModel), null, false, 0, null, 0)
                )
            }
        } else {
            val request = coreStore.network.requestChapter(type, bookId, chapterId, autoUnlock, useCache)
            val unlocked = SingleDoOnSuccess(request, Function1Adapter2(3, handleSuccess))
            val toResult: (Any?) -> Any? = { model ->
                ChapterResult(true, 0, "", org.spongycastle.i18n.ModelMappers.toChapterDetail(model as ChapterDetailModel), null, false, 0, null, 0)
            }
            SingleMap(unlocked, Function1Adapter2(4, toResult))
        }
    }
}
