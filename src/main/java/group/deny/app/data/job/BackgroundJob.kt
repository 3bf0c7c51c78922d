package group.deny.app.data.job

/** A sync job that JobDispatcher runs off the main thread. */
interface BackgroundJob {
    /** Runs the job to its end and returns whether it succeeded. */
    fun runJob(): Boolean
}
