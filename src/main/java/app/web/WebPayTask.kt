package app.web

/**
 * Both kinds read fragmentRef without asserting it, so a cleared reference never throws.
 */
class WebPayTask(
    val host: ReaderExitListener,
    val amount: String,
    val channel: String,
    val type: String,
    val kind: Int
) : Runnable {
    override fun run() {
        // Both kinds only read the fragment reference; nothing else follows.
        when (kind) {
            0 -> {
                val b = host
                val fragment = b.fragmentRef
            }

            else -> {
                val b = host
                val fragment = b.fragmentRef
            }
        }
    }
}
