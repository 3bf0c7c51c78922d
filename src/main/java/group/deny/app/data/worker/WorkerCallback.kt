package group.deny.app.data.worker

/** Start of a reading session and the payment dialog being shown or dismissed over it. */
interface WorkerCallback {
    fun onStart()

    fun onDialogShown()

    fun onDialogDismissed()
}
