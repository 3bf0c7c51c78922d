// Stand-in for Google datatransport's SynchronizationException (transport-runtime, not served by Maven Central): a critical section could not take the store's lock.
package com.google.android.datatransport.runtime.synchronization;

public class SynchronizationException extends RuntimeException {
    public SynchronizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
