// The dispatcher and registry modes reach okhttp's and Glide's internal classes, as the code they
// came from did.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package dao

import androidx.room.RoomSQLiteQuery
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

import androidx.room.util.getColumnIndexOrThrow

import android.database.Cursor
import com.bumptech.glide.load.engine.ActiveResources.ResourceWeakReference
import com.bumptech.glide.load.engine.EngineResource.ResourceListener
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.EngineResource
import com.bumptech.glide.load.engine.Resource
import com.elritix.data.database.AppDatabase_Impl
import dao.UserDataQuery as UserStatement
import androidx.room.util.query as roomQuery
import entity.UserRecord
import okhttp3.internal.okHttpName
import okhttp3.internal.threadFactory as NamedThreadFactory
import okhttp3.internal.connection.RealCall.AsyncCall
import okhttp3.internal.connection.RealCall
import java.io.InterruptedIOException
import java.lang.ref.ReferenceQueue
import java.util.ArrayDeque
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Serves as a user DAO, an HTTP call dispatcher or an active resource registry,
 * depending on which constructor built it; the fields hold different things in each mode.
 */
@Suppress("UNCHECKED_CAST")
class CallDispatcher {

    /**
     * Database mode holds the AppDatabase_Impl, and registry mode holds the single-thread executor
     * that runs cleanReferenceQueue. Dispatcher mode starts with null here, and promoteAndExecute
     * fills it with a thread pool on first use.
     */
    var executorOrDatabase: Any? = null
    /**
     * Database mode holds the RowInsertAdapter, dispatcher mode holds the deque of ready async
     * calls waiting for a slot, and registry mode holds the map from key to the weak reference of
     * each active resource.
     */
    val readyOrActive: Any
    /**
     * Database mode holds the row adapter that insertUser writes through, dispatcher mode holds
     * the deque of running async calls, and registry mode holds the ReferenceQueue that the
     * resource references are created on.
     */
    val runningOrQueue: Any
    /**
     * Database mode holds the shared statement that clearUser executes, and dispatcher mode holds
     * the deque of running synchronous calls. The registry constructor leaves it null, yet
     * deactivate reads it as the ResourceListener.
     */
    var runningSyncOrStatement: Any? = null

    /**
     * Database mode builds every helper against the same database instance, so insertUser,
     * clearUser and getUser all run in that one database's transactions.
     */
    constructor(database: AppDatabase_Impl) {
        this.executorOrDatabase = database
        readyOrActive = androidx.work.impl.model.RowInsertAdapter(database, 19)
        androidx.work.impl.model.RowUpdateAdapter(database, 2)
        runningOrQueue = androidx.work.impl.model.RowUpdateAdapter(database, 3)
        runningSyncOrStatement = UserStatement(database, 14)
        UserStatement(database, 15)
    }

    /**
     * Mode 2 builds the call dispatcher with three empty deques and no executor yet. Any other
     * value builds the resource registry and starts its cleaner straight away.
     */
    constructor(mode: Int) {
        when (mode) {
            2 -> {
                readyOrActive = ArrayDeque<Any?>()
                runningOrQueue = ArrayDeque<Any?>()
                runningSyncOrStatement = ArrayDeque<Any?>()
            }
            else -> {
                val executor = Executors.newSingleThreadExecutor(com.bumptech.glide.load.engine.ActiveResourcesThreadFactory(0))
                readyOrActive = HashMap<Any?, Any?>()
                runningOrQueue = ReferenceQueue<Any>()
                executorOrDatabase = executor
                // The cleaner is submitted only after the map and queue are assigned, so the loop
                // on the executor's thread never reads them unset.
                executor.execute { cleanReferenceQueue() }
            }
        }
    }

    /**
     * Registers the resource under its key and replaces any earlier entry for that key. The
     * replaced reference loses its resource and is cleared, so deactivate returns early for it if
     * it is ever processed.
     */
    @Synchronized
    fun activate(key: Key?, resource: EngineResource<*>?) {
        val ref = ResourceWeakReference(key, resource, runningOrQueue as ReferenceQueue<Any>, false)
        val previous = (readyOrActive as HashMap<Any?, Any?>).put(key, ref) as ResourceWeakReference?
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    /**
     * Dispatcher mode only: cancels every ready, running async and running sync call. The calls
     * stay in their deques, because only finished removes them. In the other modes the first cast
     * throws ClassCastException.
     */
    @Synchronized
    fun cancelAll() {
        for (call in readyOrActive as ArrayDeque<AsyncCall>) {
            call.call.cancel()
        }
        for (call in runningOrQueue as ArrayDeque<AsyncCall>) {
            call.call.cancel()
        }
        for (call in runningSyncOrStatement as ArrayDeque<RealCall>) {
            call.cancel()
        }
    }

    /**
     * Runs the shared statement once inside a transaction. The outer finally returns the statement
     * even if execute or the transaction fails. Calling endTransaction without
     * setTransactionSuccessful rolls the change back.
     */
    fun clearUser() {
        val database: RoomDatabase = executorOrDatabase as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val statement: SharedSQLiteStatement = runningSyncOrStatement as UserStatement
        val compiled = statement.acquire()
        try {
            database.beginTransaction()
            try {
                compiled.execute()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            statement.release(compiled)
        }
    }

    /**
     * Under the lock, removes the map entry for the reference's key. Then, only for a cacheable
     * reference that still holds a resource, it wraps that resource in a new EngineResource and
     * passes it to the listener.
     */
    fun deactivate(ref: ResourceWeakReference) {
        val resource: Resource<*> = synchronized(this) {
            (readyOrActive as HashMap<Any?, Any?>).remove(ref.key)
            // A return inside synchronized leaves deactivate entirely, and by then the map entry
            // has already been removed.
            if (!ref.isCacheable) return
            ref.resource ?: return
        }
        // The listener runs after the lock is released, so activate and the cleaner are not
        // blocked while it works.
        val engineResource = EngineResource(resource, true, false, ref.key, runningSyncOrStatement as ResourceListener)
        (runningSyncOrStatement as ResourceListener).onResourceReleased(ref.key, engineResource)
    }

    /** Registry mode: hands each collected entry to deactivate until the thread is interrupted. */
    fun cleanReferenceQueue() {
        // remove() blocks until a reference is enqueued. An interrupt lands in the catch, which
        // sets the flag again so the loop condition sees it and the loop ends.
        while (!Thread.currentThread().isInterrupted) {
            try {
                deactivate((runningOrQueue as ReferenceQueue<Any>).remove() as ResourceWeakReference)
            } catch (e: InterruptedException) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Removes the call under the lock, then promotes waiting calls outside the lock. If the call
     * is not in the deque, for example when the same call is finished twice, AssertionError is
     * thrown before any promotion.
     */
    fun finished(calls: ArrayDeque<Any?>, call: Any?) {
        synchronized(this) {
            if (!calls.remove(call)) throw AssertionError("Call wasn't in-flight!")
        }
        promoteAndExecute()
    }

    /**
     * Frees the call's per-host slot before removing it, so the promotion that follows can count
     * that host below the 5-call limit again.
     */
    fun finishCall(call: AsyncCall) {
        call.callsPerHost.decrementAndGet()
        finished(runningOrQueue as ArrayDeque<Any?>, call)
    }

    /**
     * Reads the newest user row whose token is not null into a UserRecord, or returns null when no
     * row matches. In SQLite's descending order, rows with a null lastLoginTime come last.
     */
    fun getUser(): UserRecord? {
        // The 0 is the count of bind arguments, because the query has no placeholders.
        val query = RoomSQLiteQuery.acquire("select * from user where token is not NULL order by lastLoginTime desc", 0)
        val database: RoomDatabase = executorOrDatabase as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = roomQuery(database, query, false)
        try {
            // If any of these columns is missing, the lookup throws IllegalArgumentException
            // before any row is read.
            val uidIndex = getColumnIndexOrThrow(cursor, "uid")
            val nickIndex = getColumnIndexOrThrow(cursor, "nick")
            val avatarIndex = getColumnIndexOrThrow(cursor, "avatar")
            val mobileIndex = getColumnIndexOrThrow(cursor, "mobile")
            val emailIndex = getColumnIndexOrThrow(cursor, "email")
            val emailVerifyIndex = getColumnIndexOrThrow(cursor, "email_verify")
            val regTimeIndex = getColumnIndexOrThrow(cursor, "regTime")
            val vipLevelIndex = getColumnIndexOrThrow(cursor, "vipLevel")
            val vipTimeIndex = getColumnIndexOrThrow(cursor, "vipTime")
            val vipExpiredTimeIndex = getColumnIndexOrThrow(cursor, "vipExpiredTime")
            val coinIndex = getColumnIndexOrThrow(cursor, "coin")
            val premiumIndex = getColumnIndexOrThrow(cursor, "premium")
            val dedicatedPremiumIndex = getColumnIndexOrThrow(cursor, "dedicated_premium")
            val checkedInIndex = getColumnIndexOrThrow(cursor, "checkedIn")
            val vipStateIndex = getColumnIndexOrThrow(cursor, "vipState")
            val lastLoginTypeIndex = getColumnIndexOrThrow(cursor, "lastLoginType")
            val tokenIndex = getColumnIndexOrThrow(cursor, "token")
            val lastLoginTimeIndex = getColumnIndexOrThrow(cursor, "lastLoginTime")
            val followAuthorNumberIndex = getColumnIndexOrThrow(cursor, "followAuthorNumber")
            val userIdentityIndex = getColumnIndexOrThrow(cursor, "user_identity")
            val userShortStoryIndex = getColumnIndexOrThrow(cursor, "user_short_story")
            var record: UserRecord? = null
            // Only the first row is read, and any later matches are ignored.
            if (cursor.moveToFirst()) {
                val uid = cursor.getInt(uidIndex)
                val nick = cursor.getString(nickIndex)
                val avatar = cursor.getString(avatarIndex)
                val mobile = cursor.getString(mobileIndex)
                val email = cursor.getString(emailIndex)
                val emailVerify = cursor.getInt(emailVerifyIndex)
                val regTime = cursor.getLong(regTimeIndex)
                val vipLevel = cursor.getInt(vipLevelIndex)
                val vipTime = cursor.getLong(vipTimeIndex)
                val vipExpiredTime = cursor.getLong(vipExpiredTimeIndex)
                val coin = cursor.getInt(coinIndex)
                val premium = cursor.getInt(premiumIndex)
                val dedicatedPremium = cursor.getInt(dedicatedPremiumIndex)
                // Boolean columns are stored as integers, so any nonzero value reads as true; for
                // example, 2 gives true.
                val checkedIn = cursor.getInt(checkedInIndex) != 0
                val vipState = cursor.getInt(vipStateIndex) != 0
                val lastLoginType = cursor.getInt(lastLoginTypeIndex)
                // Only token and lastLoginTime are checked for null. On an Android cursor, the
                // other numeric columns read a SQL NULL as 0.
                val token = if (cursor.isNull(tokenIndex)) null else cursor.getString(tokenIndex)
                val lastLoginTime = if (cursor.isNull(lastLoginTimeIndex)) null else cursor.getLong(lastLoginTimeIndex)
                val followAuthorNumber = cursor.getInt(followAuthorNumberIndex)
                val userIdentity = cursor.getInt(userIdentityIndex)
                val userShortStory = cursor.getInt(userShortStoryIndex) != 0
                record = UserRecord(
                    uid,
                    nick,
                    avatar,
                    mobile,
                    email,
                    emailVerify,
                    regTime,
                    vipLevel,
                    vipTime,
                    vipExpiredTime,
                    coin,
                    premium,
                    dedicatedPremium,
                    checkedIn,
                    vipState,
                    lastLoginType,
                    token,
                    lastLoginTime,
                    followAuthorNumber,
                    userIdentity,
                    userShortStory
                )
            }
            return record
        } finally {
            // Closing the cursor and releasing the query in finally returns the pooled
            // RoomSQLiteQuery even when a column lookup throws.
            cursor.close()
            query.release()
        }
    }

    /**
     * Under the lock, moves ready calls into the running deque while fewer than 64 are running and
     * the call's host has fewer than 5. Outside the lock, it then submits each chosen call.
     * Example: with 63 running, at most one more call is moved before the scan stops.
     */
    fun promoteAndExecute() {
        val executableCalls = ArrayList<AsyncCall>()
        synchronized(this) {
            val iterator = (readyOrActive as ArrayDeque<AsyncCall>).iterator()
            while (iterator.hasNext()) {
                val asyncCall = iterator.next()
                // At most 64 calls run at once.
                if ((runningOrQueue as ArrayDeque<AsyncCall>).size >= 64) break
                // At most 5 calls run per host.
                if (asyncCall.callsPerHost.get() < 5) {
                    // A call whose host is full stays in the ready deque while the scan goes on,
                    // so later calls to other hosts can pass it.
                    iterator.remove()
                    // The host is counted here, inside the lock, so later iterations and other
                    // callers see the slot as taken before the call starts.
                    asyncCall.callsPerHost.incrementAndGet()
                    executableCalls.add(asyncCall)
                    (runningOrQueue as ArrayDeque<AsyncCall>).add(asyncCall)
                }
            }
            // The running-call count is read but not used.
            synchronized(this) {
                (runningOrQueue as ArrayDeque<AsyncCall>).size
                (runningSyncOrStatement as ArrayDeque<RealCall>).size
            }
        }

        // Calls are submitted outside the lock, so executor.execute and any failure callback never
        // run while this dispatcher is held.
        for (i in 0 until executableCalls.size) {
            val asyncCall = executableCalls[i]
            val executor = synchronized(this) {
                // The pool is built on first use with no core threads and no thread limit, and
                // idle threads end after 60 seconds. Its SynchronousQueue hands each call straight
                // to a thread.
                if (executorOrDatabase as ThreadPoolExecutor? == null) {
                    executorOrDatabase = ThreadPoolExecutor(
                        0,
                        Int.MAX_VALUE,
                        60L,
                        TimeUnit.SECONDS,
                        SynchronousQueue<Runnable>(),
                        NamedThreadFactory(okHttpName + " Dispatcher", false)
                    )
                }
                executorOrDatabase as ThreadPoolExecutor
            }
            val realCall = asyncCall.call
            var success = false
            try {
                executor.execute(asyncCall)
                success = true
            } catch (e: RejectedExecutionException) {
                val ioException = InterruptedIOException("executor rejected")
                ioException.initCause(e)
                realCall.noMoreExchanges(ioException)
                asyncCall.responseCallback.onFailure(realCall, ioException)
            } finally {
                // Only a failed submit is finished here, through the client's dispatcher, which
                // removes the call from the running deque and frees its slot.
                if (!success) {
                    realCall.client.dispatcher.finished(asyncCall)
                }
            }
        }
    }

    /**
     * Writes the record through the row adapter in one transaction. If handleRow throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the write back.
     */
    fun insertUser(record: UserRecord?) {
        val database: RoomDatabase = executorOrDatabase as AppDatabase_Impl
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            (runningOrQueue as androidx.work.impl.model.RowUpdateAdapter).handleRow(record)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** The user calls under the names AppDatabase.userDao()'s callers use (database mode). */
    fun clear() = clearUser()

    /**
     * Another name for getUser that runs the same query.
     */
    fun getCurrentUser(): UserRecord? = getUser()

    /**
     * Also runs getUser's query unchanged.
     */
    fun currentUser(): UserRecord? = getUser()
}
