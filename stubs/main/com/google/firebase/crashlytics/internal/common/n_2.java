// Stand-in for Firebase Crashlytics' analytics-event receiver: hands breadcrumbs to the core, which keeps them in its log.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class n_2 {
    public final Core a;

    public n_2(Core core) { this.a = core; }

    /** The Crashlytics core: its start time (d), its workers (o) and the log they write. */
    public static class Core {
        public final long d = System.currentTimeMillis();
        public final Workers o = new Workers();
        public final List<String> log = new ArrayList<>();
    }

    /** The core's workers; a_4 is the common one. */
    public static class Workers {
        public final Worker a_4 = new Worker();
    }

    /** Runs each submitted job in order, on the calling thread. */
    public static class Worker implements Executor {
        public Task<Void> a(Runnable job) {
            job.run();
            return new Task<>(null);
        }

        @Override
        public void execute(Runnable job) { job.run(); }
    }
}
