package com.facebook.appevents

import group.deny.app.data.job.BookHistoryPullJob
import group.deny.app.data.job.BookshelfPullJob
import group.deny.app.data.job.JobDispatcher
import group.deny.app.data.job.PullTaskRunner

/** Runs the sync job that JobDispatcher submitted under [tag] (mode 1). */
class SyncJobRunnable(private val tag: String, private val mode: Int) : Runnable {
    override fun run() {
        try {
            when (tag) {
                "bookshelf_pull_job" -> BookshelfPullJob().runJob()
                "book_history_pull_job" -> BookHistoryPullJob().runJob()
                "bookshelf_push_job" -> PullTaskRunner(2).isSatisfied()
            }
        } finally {
            // The tag may be submitted again once its run has ended.
            synchronized(JobDispatcher.runningTags) { JobDispatcher.runningTags.remove(tag) }
        }
    }
}
