// Stand-in for Google datatransport's WorkScheduler (transport-runtime, not served by Maven Central): schedules the next upload attempt.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import com.google.android.datatransport.runtime.TransportContext;

public interface WorkScheduler {
    void schedule(TransportContext transportContext, int attemptNumber, boolean force);
}
