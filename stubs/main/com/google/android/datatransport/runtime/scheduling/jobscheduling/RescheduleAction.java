// Stand-in for Google datatransport's reschedule step of Uploader (transport-runtime, not served by Maven Central): schedules the next attempt under the guard.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class RescheduleAction implements SynchronizationGuard.CriticalSection<Object> {
    private final Uploader uploader;
    private final TransportContext transportContext;
    private final int attemptNumber;

    public RescheduleAction(Uploader uploader, TransportContext transportContext, int attemptNumber) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attemptNumber = attemptNumber;
    }

    @Override
    public Object execute() {
        uploader.workScheduler.schedule(transportContext, attemptNumber + 1, false);
        return null;
    }
}
