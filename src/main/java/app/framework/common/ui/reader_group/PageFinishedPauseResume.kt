package app.framework.common.ui.reader_group

import kotlinx.coroutines.delay

internal class PageFinishedPauseResume(
    private val fragment: WelvaNoFragment
) {
    // Pauses the web view a while after loading and resumes it shortly afterwards.
    suspend fun run() {
        delay(5000)
        // The view is re-checked after each delay, since it may be destroyed during either wait.
        if (!fragment.isViewDestroyed()) {
            fragment.webView?.onPause()
        }
        delay(500)
        if (!fragment.isViewDestroyed()) {
            fragment.webView?.onResume()
        }
    }
}
