// Stand-in for Google datatransport's EventStore (transport-runtime, not served by Maven Central): the store of events waiting for upload.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface EventStore {
    /** Drops the events that are too old to send; returns how many. */
    int cleanUp();
}
