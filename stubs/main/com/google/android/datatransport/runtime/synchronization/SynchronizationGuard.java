// Stand-in for Google datatransport's SynchronizationGuard (transport-runtime, not served by Maven Central): runs a section under the event store's lock.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }

    <T> T runCriticalSection(CriticalSection<T> criticalSection);
}
