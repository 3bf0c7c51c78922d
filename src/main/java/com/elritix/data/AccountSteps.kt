package com.elritix.data

import app.feedback.data.ApiStatus
import com.elritix.common.network.model.MessageModel
import com.elritix.common.network.model.PaginationModel
import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ReminderBookListModel
import com.elritix.data.network.model.ReminderBookListModelJsonAdapter
import model.ReminderBookList
import org.spongycastle.i18n.ModelMappers
import util.toDomain

/** The account repository under the name its callers and RepositoryProvider use. */
typealias AccountRepository = AccountDataRepository

/** A page of spending or purchase rows: the rows themselves, as DispatchingCallback hands on a List. */
open class CostPageRows : (Any?) -> Any? {
    override fun invoke(page: Any?): Any? = (page as PaginationModel<*>).data
}

class `AccountDataRepository$listBatchSubscribeDetail$1` : CostPageRows() {
    companion object { @JvmField val INSTANCE = `AccountDataRepository$listBatchSubscribeDetail$1`() }
}

class `AccountDataRepository$listCostBookDetail$1` : CostPageRows() {
    companion object { @JvmField val INSTANCE = `AccountDataRepository$listCostBookDetail$1`() }
}

class `AccountDataRepository$listPremiumLog$1` : CostPageRows() {
    /** The voucher history's rows as the app's vouchers. */
    override fun invoke(page: Any?): Any? = (super.invoke(page) as List<*>).map {
        it as com.elritix.data.network.model.PremiumDetailModel
        app.feedback.data.PremiumDetail(it.id, it.coin, it.remain, it.createTime, it.endTime, it.type, it.status, it.desc, it.buttonText, it.action, it.bookName)
    }

    companion object { @JvmField val INSTANCE = `AccountDataRepository$listPremiumLog$1`() }
}

/** The books spent on, as the unlock record lists them: each row's book with its chapters and the coins and vouchers spent. */
class `AccountDataRepository$listCostBooks$1` : CostPageRows() {
    override fun invoke(page: Any?): Any? = (super.invoke(page) as List<*>).map {
        it as com.elritix.data.network.model.CostDetailModel
        app.feedback.data.SubscribeRecordItem(it.bookId, it.name, null, false, it.chapters, it.coin, it.premium, it.time)
    }

    companion object { @JvmField val INSTANCE = `AccountDataRepository$listCostBooks$1`() }
}

class `AccountDataRepository$listPurchaseDetail$1` : CostPageRows() {
    /** The top-up history's rows as the app's payment logs. */
    override fun invoke(page: Any?): Any? = (super.invoke(page) as List<*>).map {
        it as com.elritix.data.network.model.PaymentLogModel
        model.PaymentLog(it.coin, it.premium, it.currency, it.price, it.createTime)
    }

    companion object { @JvmField val INSTANCE = `AccountDataRepository$listPurchaseDetail$1`() }
}

/** Keeps the fetched reminder list per user, where the removal step below edits it. */
class `AccountDataRepository$listReminderBooks$1`(private val repository: AccountDataRepository) : (Any?) -> Unit {
    override fun invoke(model: Any?) {
        val coreStore = repository.coreStore
        coreStore.cache.saveReminderBookList(model as ReminderBookListModel, coreStore.userId)
    }
}

/** The reminder list with each book as the app's Book, in the server's order. */
class `AccountDataRepository$listReminderBooks$2` : (Any?) -> Any? {
    override fun invoke(model: Any?): Any? = ReminderBookList((model as ReminderBookListModel).data.map(ModelMappers::toBook))

    companion object { @JvmField val INSTANCE = `AccountDataRepository$listReminderBooks$2`() }
}

/** After the server removed them, the removed books leave the user's cached reminder list too. */
class `AccountDataRepository$removeReminderBook$1`(
    private val repository: AccountDataRepository,
    private val bookIds: IntArray
) : (Any?) -> Unit {
    override fun invoke(reply: Any?) {
        val coreStore = repository.coreStore
        val cache = coreStore.cache
        val json = cache.getString("reminder_book_list_${coreStore.userId}", "")
        if (json.isBlank()) return
        val adapter = ReminderBookListModelJsonAdapter((cache.client as CacheClient).serializer)
        val cached = adapter.fromJson(json) ?: return
        cache.saveReminderBookList(cached.copy(data = cached.data.filter { it.id !in bookIds }), coreStore.userId)
    }
}

/** The removal's reply as the app's ApiStatus. */
class `AccountDataRepository$removeReminderBook$2` : (Any?) -> Any? {
    override fun invoke(model: Any?): ApiStatus = (model as MessageModel).toDomain()

    companion object { @JvmField val INSTANCE = `AccountDataRepository$removeReminderBook$2`() }
}
