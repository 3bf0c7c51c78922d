package schedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The background schedulers, under the names that the repositories and view models use. */
object SchedulerHolder {
    @JvmField val io: Scheduler = Schedulers.io()
    @JvmField val IO: Scheduler = io
    @JvmField val ioScheduler: Scheduler = io
    @JvmField val ioThreadScheduler: Scheduler = io
    @JvmField val background: Scheduler = io
    @JvmField val db: Scheduler = io

    /** For timers and computations. */
    @JvmField val defaultScheduler: Scheduler = Schedulers.computation()
}
