/*
 * Wraps the shared ApiClient so that the repositories reach the backend through one NetworkApi,
 * and replaces the auth token on the client's header interceptor. Most methods join Kotlin arrays
 * and lists into the comma-separated strings the API takes, then return the API's Rx type as it
 * is. The reading reports, getChapterDetail(bookId, chapterId) and the verify and record purchase
 * calls instead hold the calling thread with blockingGet until the reply comes. Every payment call
 * builds its form through purchase().
 */
package com.elritix.data.network

import com.elritix.common.network.ApiClient
import com.elritix.common.network.NetworkApi
import com.elritix.data.network.model.BookModel
import com.elritix.data.network.model.ChapterDetailModel
import com.elritix.data.network.model.CloudShelfModel
import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.PaymentResultModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.model.ReadingReportModel
import com.elritix.domain.model.ChapterDetail
import io.reactivex.Completable
import io.reactivex.Single

/** The backend as the repositories reach it: its API, and the token that every request carries. */
class NetworkClient(val client: ApiClient) {
    /**
     * It is created once per client, and service, body and bookApi all return this same instance.
     */
    val api: NetworkApi = client.create(NetworkApi::class.java)

    fun updateToken(token: String) {
        // This changes the token in place on the existing interceptor instead of building a new
        // client, so later requests through client carry it.
        client.mHeaderInterceptor.value.token = token
    }

    // The repositories also reach the API under these names.
    val service: NetworkApi get() = api
    val body: NetworkApi get() = api
    val bookApi: NetworkApi get() = api

    /**
     * Ids go out as one comma-joined string, so [12, 7, 30] becomes "12,7,30".
     */
    fun getBookBatch(bookIds: IntArray): Single<List<BookModel>> = api.getBookBatch(bookIds.joinToString(","))

    fun getBookList(bookIds: IntArray): Single<List<BookModel>> = getBookBatch(bookIds)

    /**
     * Chapter ids are joined with commas the same way as book ids.
     */
    fun downloadChapter(bookId: Int, chapterIds: IntArray): Completable = api.downloadChapter(bookId, chapterIds.joinToString(","))

    /** Downloads every chapter of the book: its download list, then those chapters. */
    fun downloadBookChapter(bookId: Int): Completable =
        api.getChapterDownloadList(bookId, 0).flatMapCompletable { list ->
            api.downloadChapter(bookId, list.chapters.joinToString(",") { it.id.toString() })
        }

    /**
     * save lists the books to keep on the cloud shelf and del lists those to drop, each joined
     * with commas. This call answers with CloudShelfModel items. syncCloudShelf sends the same two
     * lists but only signals completion.
     */
    fun pullCloudShelf(save: IntArray, del: IntArray): Single<List<CloudShelfModel>> =
        api.pullCloudShelf(save.joinToString(","), del.joinToString(","))

    fun syncCloudShelf(save: IntArray, del: IntArray): Completable =
        api.syncCloudShelf(save.joinToString(","), del.joinToString(","))

    /**
     * Each entry in books is sent exactly as the caller formatted it, joined with commas.
     */
    fun saveCloudHistory(books: List<String>): Single<MessageModel> = api.saveCloudHistory(books.joinToString(","))

    fun deleteCloudHistory(books: List<String>): Single<MessageModel> = api.deleteCloudHistory(books.joinToString(","))

    /** Blocks until the report is answered. */
    fun reportReadingTime(bookId: Int, time: Int, displayNotification: Boolean): ReadingReportModel =
        api.reportReadingTime(bookId, time, displayNotification).blockingGet()

    /** Blocks until the report is answered. */
    fun reportReadingData(bookId: Int, chapterId: Int, data: String) {
        // blockingGet waits for the reply and rethrows a failure here as an exception. The answer
        // itself is dropped.
        api.reportReadingData(bookId, chapterId, data).blockingGet()
    }

    /** The reading data goes out as one JSON object. */
    fun reportReadingData(bookId: Int, chapterId: Int, data: Map<String, String>) =
        reportReadingData(bookId, chapterId, org.json.JSONObject(data).toString())

    /** Blocks until the chapter arrives; it is read as it is, without unlocking it. */
    fun getChapterDetail(bookId: Int, chapterId: Int): ChapterDetail =
        org.spongycastle.i18n.ModelMappers.toChapterDetail(api.getChapterContent(bookId, chapterId, 0, false, false).blockingGet())

    /**
     * type is parsed as a number, and a non-numeric type such as "abc" is sent as 0.
     */
    fun getChapterDetail(type: String, bookId: Int, chapterId: Int, autoUnlock: Boolean, wifi: Boolean): Single<ChapterDetailModel> =
        api.getChapterContent(bookId, chapterId, type.toIntOrNull() ?: 0, autoUnlock, wifi)

    /** Asks for the chapter, unlocking it with coins when [autoUnlock] is set. */
    fun requestChapter(type: String, bookId: Int, chapterId: Int, autoUnlock: Boolean, useCache: Boolean): Single<ChapterDetailModel> =
        getChapterDetail(type, bookId, chapterId, autoUnlock, useCache)

    fun getProductList(channel: String, source: String): Single<List<PurchaseProductModel>> = api.getProductList(channel, source)

    /**
     * The form is sent under channel "google". orderId and data are added to it only when they are
     * non-null.
     */
    fun completeGooglePlay(packageName: String, sku: String, purchaseToken: String, orderId: String?, data: String?): Single<PaymentResultModel> =
        api.completePayment(purchase("google", packageName, sku, purchaseToken, "order_id" to orderId, "data" to data))

    /**
     * This uses the same form under channel "huawei", with signature as one more optional field.
     */
    fun completeHuaWei(
        packageName: String, sku: String, purchaseToken: String, orderId: String?, data: String?, signature: String?
    ): Single<PaymentResultModel> = api.completePayment(
        purchase("huawei", packageName, sku, purchaseToken, "order_id" to orderId, "data" to data, "signature" to signature)
    )

    /** Blocks until the backend has checked the purchase. */
    fun verifyPurchase(
        packageName: String, sku: String, purchaseToken: String, section: Int, payload: String?, extra: String?, note: String?
    ): PaymentResultModel = api.completePayment(
        purchase("verify", packageName, sku, purchaseToken, "section_id" to section.toString(), "payload" to payload, "extra" to extra, "note" to note)
    ).blockingGet()

    /** Blocks until the backend has recorded the purchase. */
    fun recordPurchase(
        packageName: String, sku: String, purchaseToken: String, payload: String?, section: Int, extra: String?
    ): PaymentResultModel = api.completePayment(
        purchase("record", packageName, sku, purchaseToken, "section_id" to section.toString(), "payload" to payload, "extra" to extra)
    ).blockingGet()

    /**
     * For example, purchase("google", "pkg", "sku1", "tok", "order_id" to null, "data" to "x")
     * gives channel, package_name, sku, purchase_token and data. The null order_id is dropped.
     * With Map plus pairs, an extra pair that reuses a fixed key would replace that key's value.
     */
    private fun purchase(channel: String, packageName: String, sku: String, purchaseToken: String, vararg more: Pair<String, String?>) =
        mapOf("channel" to channel, "package_name" to packageName, "sku" to sku, "purchase_token" to purchaseToken) +
            more.mapNotNull { (key, value) -> value?.let { key to it } }
}
