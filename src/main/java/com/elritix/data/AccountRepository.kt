/*
 * Wraps the account API calls of the core store's network client as Singles. Each method takes the
 * request's Single and puts it through SingleErrorTransform. It then maps the emitted value with a
 * DispatchingCallback whose kind decides how apply casts the function's result. Premium logs also
 * pass through ApiTransform's balance refresh. The reminder-book calls attach a success
 * side-effect before the error transform. The return type is a raw SingleMap, so callers cast the
 * value themselves.
 */
package com.elritix.data

import com.elritix.data.transform.ApiTransform
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.Single

class AccountDataRepository(val coreStore: CoreStore) {
    /**
     * The caller chooses the page size here, while the other list calls fix it. Kind 7 casts the
     * mapped value to List<*>?, so a non-null value of any other type throws ClassCastException.
     */
    fun listBatchSubscribeDetail(bookId: Int, offset: Int, limit: Int): SingleMap<*, *> {
        val details = coreStore.network.api.listBatchSubscribeDetail(bookId, offset, limit)
        return SingleMap(
            applyCommonTransformTo(details, details) as Single<*>,
            DispatchingCallback(7, `AccountDataRepository$listBatchSubscribeDetail$1`.INSTANCE)
        )
    }

    /**
     * The page size is fixed at 16. Kind 12 casts the mapped value to List<*>?.
     */
    fun listCostBookDetail(bookId: Int, offset: Int): SingleMap<*, *> {
        val details = coreStore.network.api.listCostBookDetail(bookId, offset, 16)
        return SingleMap(
            applyCommonTransformTo(details, details) as Single<*>,
            DispatchingCallback(12, `AccountDataRepository$listCostBookDetail$1`.INSTANCE)
        )
    }

    /**
     * The page size is 15.
     */
    fun listPremiumLog(offset: Int): SingleMap<*, *> {
        val store = coreStore
        val logs = store.network.api.listPremiumLog(offset, 15)
        val transformed = applyCommonTransformTo(logs, logs) as Single<*>
        // The order of wrapping matters: the error transform wraps the raw request, ApiTransform's
        // balance refresh wraps that, and only then does kind 13 map the value to List<*>?.
        val refreshed = ApiTransform(store).singleRefreshBalance(transformed) as Single<*>
        return SingleMap(refreshed, DispatchingCallback(13, `AccountDataRepository$listPremiumLog$1`.INSTANCE))
    }

    /**
     * This uses the same page size of 16 as listCostBookDetail, and kind 15 casts the mapped value
     * to List<*>?.
     */
    fun listCostBooks(offset: Int): SingleMap<*, *> {
        val books = coreStore.network.api.listCostBooks(offset, 16)
        return SingleMap(
            applyCommonTransformTo(books, books) as Single<*>,
            DispatchingCallback(15, `AccountDataRepository$listCostBooks$1`.INSTANCE)
        )
    }

    /**
     * The page size is 15, and kind 14 casts the mapped value to List<*>?.
     */
    fun listPurchaseDetail(offset: Int): SingleMap<*, *> {
        val details = coreStore.network.api.listPurchaseDetail(offset, 15)
        return SingleMap(
            applyCommonTransformTo(details, details) as Single<*>,
            DispatchingCallback(14, `AccountDataRepository$listPurchaseDetail$1`.INSTANCE)
        )
    }

    fun listReminderBooks(): SingleMap<*, *> {
        val response = coreStore.network.api.listReminderBooks()
        // The side-effect goes through DispatchingCallback.accept, which calls its function for
        // every kind. It sees the raw response before SingleErrorTransform is applied.
        val saved = SingleDoOnSuccess(response, DispatchingCallback(10, `AccountDataRepository$listReminderBooks$1`(this)))
        // Kind 11 casts the final value to ReminderBookList?.
        return SingleMap(
            applyCommonTransform(saved) as Single<*>,
            DispatchingCallback(11, `AccountDataRepository$listReminderBooks$2`.INSTANCE)
        )
    }

    fun removeReminderBook(bookIds: IntArray): SingleMap<*, *> {
        val network = coreStore.network
        val response = network.api.removeReminderBook(bookIds)
        // The success callback is built with this repository and the same bookIds array that was
        // sent in the request.
        val callback = DispatchingCallback(8, `AccountDataRepository$removeReminderBook$1`(this, bookIds))
        val removed = SingleDoOnSuccess(response, callback)
        val transformed = applyCommonTransform(removed) as Single<*>
        // Kind 9 casts the mapped value to ApiStatus?.
        return SingleMap(
            transformed,
            DispatchingCallback(9, `AccountDataRepository$removeReminderBook$2`.INSTANCE)
        )
    }
}
