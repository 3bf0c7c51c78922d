// Stand-in for Firebase Crashlytics' crash report controller and log-file cleanup (the SDK isn't served): it holds no
// reports and writes no files, so sending finds none and cleanup finishes at once.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

public final class l_2 {
    public final Reports m = new Reports();
    public final Worker e = new Worker();
    public final Completion q = new Completion();

    public static Task<Void> a(j_2.Controller controller) {
        return new Task<>(null);
    }

    /** Stops keeping reports back for the app's decision (there are none to keep). */
    public static void a(l_2 controller) {}

    public static final class Reports {
        /** Sends the stored reports of sessionId (all when null) on executor. */
        public void s(String sessionId, Executor executor) {}
    }

    public static final class Worker {
        public final Executor a_4 = Runnable::run;
    }

    /** Completes once the unsent reports were handled. */
    public static final class Completion {
        private boolean done;
        private Object result;

        public synchronized boolean d(Object value) {
            if (done) return false;
            done = true;
            result = value;
            return true;
        }
    }
}
