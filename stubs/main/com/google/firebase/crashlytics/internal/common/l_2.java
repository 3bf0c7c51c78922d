// Stand-in for Firebase Crashlytics' log-file cleanup: the stand-in writes no files, so it finishes at once.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class l_2 {
    public static Task<Void> a(j_2.Controller controller) {
        return new Task<>(null);
    }

    // The controller as the settings continuation reaches it: its report sender (m), its workers (e)
    // and the completion of the unsent reports' handling (q).
    public final j_2.Sender m = new j_2.Sender();
    public final n_2.Workers e = new n_2.Workers();
    public final Completion q = new Completion();

    /** Stops holding reports back for the app's decision; the stand-in holds none. */
    public static void a(l_2 controller) {}

    /** Completes once, with the first value set. */
    public static class Completion {
        private boolean done;

        public synchronized boolean d(Object value) {
            if (done) return false;
            done = true;
            return true;
        }
    }
}
