/*
 * Reads user action popups from two sources: popup definitions from PopupApi and a local Room
 * table of per-action show records. The two remote methods take a Single of network models, pass
 * it through DataUtils.applyCommonTransformTo, then map it into popup domain objects only when the
 * Single emits. The local side queries user_action_show_time as a Flowable that emits again
 * whenever that table changes. It can also delete rows from that table, either all of them or by
 * age, inside a transaction. The short methods near the end rename these calls, and saveHit stores
 * the current time in seconds.
 */
package com.elritix.data.useraction

import androidx.room.RoomSQLiteQuery
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

import androidx.work.impl.model.e_2
import app.useraction.api.PopupApi
import app.framework.common.ui.reader_group.sameauthor.Function1Wrapper
import com.google.android.gms.ads.nonagon.signalgeneration.UserActionShowTimeCallable
import com.google.android.play.core.ktx.UserActionPopupMapper
import com.elritix.common.network.ApiClient
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.DataUtils
import com.elritix.data.useraction.database.AppDatabase
import com.elritix.data.useraction.database.AppDatabase_Impl
import com.elritix.data.useraction.network.model.UserActionDialogDataModel
import com.elritix.data.useraction.network.model.UserActionPopActionDetailModel
import app.popup.model.UserActionDialogData
import app.popup.model.UserActionPop
import app.popup.model.UserActionPopActionDetail
import domain.UserActionShowTime
import entity.UserActionShowTime as UserActionShowTimeEntity
import io.reactivex.internal.operators.flowable.FlowableMap
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleMap as f
import io.reactivex.Flowable
import local.LocalUserActionSource
import app.core.WrapperDispatcher as RemoteUserActionSource
import retrofit2.h_2
import io.reactivex.Single
import schedulers.SchedulerHolder
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement
import androidx.room.SharedSQLiteStatement as QueryStatement
import org.reactivestreams.Subscription as StreamSubscription

/**
 * The repository keeps no state of its own; every call reaches its sources through store and casts
 * them, so a store of the wrong shape fails with ClassCastException only when a method runs.
 */
class UserActionDialogDataRepository(@JvmField val store: e_2) {

    fun getUserActionDialogData(): f<UserActionDialogDataModel, UserActionDialogData> {
        val single: Single<UserActionDialogDataModel> =
            (((store.b as RemoteUserActionSource).client as ApiClient).create(PopupApi::class.java) as PopupApi)
                .getPopupData()
        val lazyTransform = ExceptionTransform.lazyInstance
        val transformed = DataUtils.applyCommonTransformTo(single, single) as Single<UserActionDialogDataModel>
        // Converts each popup, and each action inside it, into domain objects; the LinkedHashMap
        // copies keep the entry order of the model maps, so pops {a, b} give a result that
        // iterates a then b.
        val mapper: (UserActionDialogDataModel) -> UserActionDialogData = {
            UserActionDialogData(
                it.expireTime,
                LinkedHashMap(it.pops.mapValues { (_, value) ->
                    UserActionPop(
                        value.runtime,
                        LinkedHashMap(value.actions.mapValues { (_, value1) -> UserActionPopupMapper.toPopActionDetail(value1) })
                    )
                })
            )
        }
        // An error from the transformed Single passes straight through without calling the mapper.
        return SingleMap(transformed, Function1Wrapper(24, mapper))
    }

    /**
     * popPosition goes to the API unchanged; each action in the result is converted the same way
     * as the actions inside getUserActionDialogData.
     */
    fun getUserActionDialogPageData(popPosition: String): f<Map<String, UserActionPopActionDetailModel>, Map<String, UserActionPopActionDetail>> {
        val remote = store.b as RemoteUserActionSource
        val single: Single<Map<String, UserActionPopActionDetailModel>> =
            ((remote.client as ApiClient).create(PopupApi::class.java) as PopupApi)
                .getPopActionDetails(popPosition)
        val lazyTransform = ExceptionTransform.lazyInstance
        val transformed = DataUtils.applyCommonTransformTo(single, single) as Single<Map<String, UserActionPopActionDetailModel>>
        val mapper: (Map<String, UserActionPopActionDetailModel>) -> Map<String, UserActionPopActionDetail> = {
            LinkedHashMap(it.mapValues { (_, value) -> UserActionPopupMapper.toPopActionDetail(value) })
        }
        return SingleMap(transformed, Function1Wrapper(25, mapper))
    }

    fun getUserActionDialogPageShowTime(id: Int): Flowable<UserActionShowTime> {
        // The DAO is fetched on each call, but AppDatabase_Impl creates it once and then returns
        // the same instance.
        val dao = (((store.c as LocalUserActionSource).holder as h_2).b as AppDatabase).getUserActionDao()
        val query = RoomSQLiteQuery.acquire("select * from user_action_show_time where id=?", 1)
        query.bindLong(1, id.toLong())
        // Naming the table lets Room's invalidation tracker re-run the query after any write to
        // user_action_show_time, including the deletes in clearShowTime.
        val tables = arrayOf("user_action_show_time")
        val callable = UserActionShowTimeCallable(dao, 12, query, false)
        // false means the query is not wrapped in a transaction.
        val flowable = androidx.room.RxRoom.createFlowable(dao.database as AppDatabase_Impl, false, tables, callable)
        // Each subscription, including a resubscribe, calls updateShowTime with 0 for this id,
        // whereas saveHit passes the current time in seconds.
        val onSubscribe: (StreamSubscription) -> Unit = {
            (store.c as LocalUserActionSource).updateShowTime(id, 0)
        }
        val subscribed = flowable.doOnSubscribe(Function1Wrapper(22, onSubscribe))
        // Copies id, showTime and hits into a new domain object for each emitted row.
        val toShowTime: (UserActionShowTimeEntity) -> UserActionShowTime = {
            UserActionShowTime().apply {
                this.id = it.id
                this.showTime = it.showTime
                this.hits = it.hits
            }
        }
        // subscribeOn moves the upstream subscription, and with it the onSubscribe call above,
        // onto the io scheduler.
        return FlowableMap(subscribed, Function1Wrapper(23, toShowTime)).subscribeOn(SchedulerHolder.ioScheduler)
    }

    /**
     * With all true the whole table is emptied; with false only the expired-row statement runs
     * against the cut-off. Both branches block the calling thread.
     */
    fun clearShowTime(all: Boolean) {
        val database = ((store.c as LocalUserActionSource).holder as h_2).b as AppDatabase
        if (all) {
            val dao = database.getUserActionDao()
            val db: RoomDatabase = dao.database as AppDatabase_Impl
            // Room throws here if the call comes from inside a suspending transaction, before any
            // statement is acquired.
            db.assertNotSuspendingTransaction()
            // The acquired shared statement goes back through release in the outer finally, even
            // when the delete throws, so the cached statement can be handed out again.
            val statement: SharedSQLiteStatement = dao.deleteAllStatement as QueryStatement
            val stmt: SqlStatement = statement.acquire()
            try {
                // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                // endTransaction rolls the delete back.
                db.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                statement.release(stmt)
            }
        } else {
            val dao = database.getUserActionDao()
            // Cut-off in seconds: 30 days before now
            val before = (System.currentTimeMillis() / 1000L - 2592000).toInt()
            val db: RoomDatabase = dao.database as AppDatabase_Impl
            db.assertNotSuspendingTransaction()
            val statement: SharedSQLiteStatement = dao.deleteExpiredStatement as QueryStatement
            val stmt: SqlStatement = statement.acquire()
            stmt.bindLong(1, before.toLong())
            try {
                db.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            } finally {
                statement.release(stmt)
            }
        }
    }

    /** The action delegate's names: a page's action details, an action's show record, and marking it shown now. */
    fun getPageActions(page: String) = getUserActionDialogPageData(page)

    /**
     * Emits the record for id and then again after each change to the table; subscribing also
     * triggers the updateShowTime(id, 0) call.
     */
    fun getHits(id: Int) = getUserActionDialogPageShowTime(id)

    /**
     * Truncates the current time to whole seconds; for example, 1,700,000,123,456 ms becomes
     * 1,700,000,123.
     */
    fun saveHit(id: Int) {
        (store.c as LocalUserActionSource).updateShowTime(id, (System.currentTimeMillis() / 1000L).toInt())
    }

    /** The action dialogs of every page, for the worker that waits on them. */
    fun loadActionDialog() = getUserActionDialogData().toFuture()
}
