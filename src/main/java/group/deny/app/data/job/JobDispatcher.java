/*
 * Runs a SyncJobRunnable on a shared cached thread pool for each tag not yet in runningTags,
 * adding the tag first. Nothing in this class removes a tag, so submitting the same tag again does
 * nothing.
 */
package group.deny.app.data.job;

import com.facebook.appevents.SyncJobRunnable;

import java.util.LinkedHashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class JobDispatcher {
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static final LinkedHashSet<String> runningTags = new LinkedHashSet<>();

    public static void submit(String tag) {
        if (runningTags.contains(tag)) {
            // 如果该任务已提交过，则不再提交该任务
            return;
        }
        // 将任务标记为已提交
        runningTags.add(tag);
        SyncJobRunnable runnable = new SyncJobRunnable(tag, 1);
        executor.submit(runnable);
    }
}
