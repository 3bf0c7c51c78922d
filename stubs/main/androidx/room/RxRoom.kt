// Stand-in for RxRoom of androidx.room:room-rxjava2 (not served to this build): Flowables that emit
// again whenever the named tables change, read through the database's InvalidationTracker.
package androidx.room

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Callable

object RxRoom {
    /** Emitted once on subscription and once for each change of [tableNames]. */
    @JvmField
    val NOTHING = Any()

    @JvmStatic
    fun createFlowable(database: RoomDatabase, vararg tableNames: String): Flowable<Any> =
        Flowable.create({ emitter ->
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: Set<String>) {
                    if (!emitter.isCancelled) emitter.onNext(NOTHING)
                }
            }
            database.invalidationTracker.addObserver(observer)
            emitter.setDisposable(Disposables.fromAction { database.invalidationTracker.removeObserver(observer) })
            if (!emitter.isCancelled) emitter.onNext(NOTHING)
        }, BackpressureStrategy.LATEST)

    /** Runs [callable] on the io scheduler at subscription and after each change; a null answer is skipped. */
    @JvmStatic
    fun <T : Any> createFlowable(
        database: RoomDatabase, inTransaction: Boolean, tableNames: Array<String>, callable: Callable<out T?>
    ): Flowable<T> = createFlowable(database, *tableNames)
        .observeOn(Schedulers.io())
        .concatMapMaybe { io.reactivex.Maybe.fromCallable(callable) }
}
