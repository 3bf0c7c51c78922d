package app.framework.common.ui.reader_group.sameauthor

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

/** A guarded step of the event upload over [target]; kind 13 cleans up the event store. */
class DispatchedAction(private val target: Any, private val kind: Int) : SynchronizationGuard.CriticalSection<Any?> {
    override fun execute(): Any? = (target as EventStore).cleanUp()
}
