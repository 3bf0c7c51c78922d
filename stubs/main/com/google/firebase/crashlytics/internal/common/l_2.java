// Stand-in for Firebase Crashlytics' log-file cleanup: the stand-in writes no files, so it finishes at once.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class l_2 {
    public static Task<Void> a(j_2.Controller controller) {
        return new Task<>(null);
    }
}
