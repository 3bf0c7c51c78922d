// Stand-in for Firebase Crashlytics' log job: writes one message, with its offset from the core's start, into the core's log.
package com.google.firebase.crashlytics.internal.common;

public class o_2 implements Runnable {
    private final n_2.Core core;
    private final long offset;
    private final String message;

    public o_2(n_2.Core core, long offset, String message, int unused) {
        this.core = core;
        this.offset = offset;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (core.log) {
            core.log.add(offset + " " + message);
        }
    }
}
