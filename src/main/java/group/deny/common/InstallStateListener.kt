/*
 * Passes Play in-app update install states on to an InAppUpdateLifecycle, but acts only on the
 * DOWNLOADED status.
 */
package group.deny.common

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus

/** Tells the lifecycle once a flexible update has finished downloading. */
class InstallStateListener(private val lifecycle: InAppUpdateLifecycle) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        // Other statuses, such as downloading or installed, are ignored.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            lifecycle.onUpdateDownloaded()
        }
    }
}
