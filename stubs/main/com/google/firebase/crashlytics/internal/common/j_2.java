// Stand-in for Firebase Crashlytics' crash reporter: holds the controller (e) whose reports it sends.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import java.util.concurrent.Executor;

public class j_2 {
    public final Controller e;

    public j_2(Controller controller) { this.e = controller; }

    /** The controller: its report sender (m) and its workers (e). */
    public static class Controller {
        public final Sender m = new Sender();
        public final n_2.Workers e = new n_2.Workers();
    }

    /** Sends the stored reports; the stand-in holds none, so each send finishes at once. */
    public static class Sender {
        public Task<Void> s(String appQualitySessionId, Executor executor) {
            return new Task<>(null);
        }
    }
}
