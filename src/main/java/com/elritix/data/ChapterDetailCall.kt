/*
 * Loads one chapter of a book and turns it into a ChapterFetchResult. The chapter comes from the
 * per-book MMKV cache when that copy is usable, and from the network otherwise. call picks one of
 * three Single chains. Both network chains first run the handleSuccess step, which saves the
 * chapter and may refresh the balance, and then map the model through a ChapterResultStep
 * subclass. The small classes below are those steps, kept as function objects that the adapters
 * wrap.
 */
package com.elritix.data

import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.ChapterDetailModelJsonAdapter
import io.reactivex.Single
import java.util.concurrent.Callable
import dc.ChapterFetchResult
import org.spongycastle.i18n.ModelMappers

class ChapterDetailCall(
    val repository: BookDataRepository,
    val bookId: Int,
    val chapterId: Int,
    val onlyCache: Boolean,
    val wifi: Boolean,
    val type: String,
    val needVerifyPayment: Boolean
) : Callable<Single<*>> {
    override fun call(): Single<*> {
        val coreStore = repository.coreStore
        val cacheClient = coreStore.cache.client as CacheClient
        // The cached JSON sits in the book's own MMKV store under the chapter id; a missing entry
        // leaves json null, so baseData is null too.
        val json = CacheClient.chapterMmkv(bookId).decodeString(chapterId.toString())
        val baseData: ChapterDetailModel? =
            json?.let { ChapterDetailModelJsonAdapter(cacheClient.serializer).fromJson(it) }
        val handleSuccess =
            `BookDataRepository$getChapterDetailNew$1$handleSuccess$1`(needVerifyPayment, repository, bookId)
        // && binds tighter than ||, so the network is used when nothing is cached, or when
        // onlyCache is set and the cached status is 1. A cached chapter with status 2 and content
        // is served from cache even with onlyCache set.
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
            // Served straight from cache, with no network call, no re-save and no balance refresh.
            SingleMap(
                Single.just(baseData),
                ChapterFunctionAdapter(2, `BookDataRepository$getChapterDetailNew$1$5`.INSTANCE)
            )
        }
    }
}

/** The chapter-load steps as a ChapterDetailCall chains them (named as the compiler named the lambdas). */
class ChapterFunctionAdapter<T, R>(kind: Int, block: (T) -> R) : TypedFunctionAdapter<T, R>(kind, block)

/** Keeps a loaded chapter in the book's chapter cache; a paid load also refreshes the balance. */
class `BookDataRepository$getChapterDetailNew$1$handleSuccess$1`(
    private val needVerifyPayment: Boolean,
    private val repository: BookDataRepository,
    private val bookId: Int
) : (ChapterDetailModel) -> Unit {
    /**
     * Runs as the doOnSuccess step of both network chains, which comes before the map, so the
     * chapter is saved before it is converted for the subscriber.
     */
    override fun invoke(model: ChapterDetailModel) {
        repository.saveUnlockedChapter(bookId, model, true)
        if (needVerifyPayment) repository.coreStore.refreshBalance()
    }
}

/**
 * Passes each model unchanged to handleSuccess, for the chain used when nothing usable is cached.
 */
class `BookDataRepository$getChapterDetailNew$1$1`(private val handleSuccess: (ChapterDetailModel) -> Unit) :
    (ChapterDetailModel) -> Unit by handleSuccess

/**
 * Passes each model unchanged to handleSuccess, for the chain used when the cached chapter has no
 * content.
 */
class `BookDataRepository$getChapterDetailNew$1$3`(private val handleSuccess: (ChapterDetailModel) -> Unit) :
    (ChapterDetailModel) -> Unit by handleSuccess

/** A loaded chapter as a readable fetch result. */
open class ChapterResultStep : (ChapterDetailModel) -> ChapterFetchResult {
    /**
     * Every argument except the converted model is a fixed constant, so the three chains differ
     * only in the model they pass in.
     */
    override fun invoke(model: ChapterDetailModel) =
        ChapterFetchResult(true, 0, "", ModelMappers.toChapterDetail(model), null, false, 0, null, 0)
}

class `BookDataRepository$getChapterDetailNew$1$2` : ChapterResultStep() {
    /**
     * One shared stateless instance, used as the mapping step of the chain for a missing cache.
     */
    companion object { @JvmField val INSTANCE = `BookDataRepository$getChapterDetailNew$1$2`() }
}

class `BookDataRepository$getChapterDetailNew$1$4` : ChapterResultStep() {
    /**
     * One shared stateless instance, used as the mapping step of the chain for missing content.
     */
    companion object { @JvmField val INSTANCE = `BookDataRepository$getChapterDetailNew$1$4`() }
}

class `BookDataRepository$getChapterDetailNew$1$5` : ChapterResultStep() {
    /**
     * One shared stateless instance, used to map a cached chapter that is served directly.
     */
    companion object { @JvmField val INSTANCE = `BookDataRepository$getChapterDetailNew$1$5`() }
}
