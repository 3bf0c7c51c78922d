package tasks

import com.tapjoy.TJPlacement
import net.lorrefen.foxnovel.app.rewards.mission.MissionFragment
import net.lorrefen.foxnovel.app.rewards.mission.ShowFailureToastRunnable

/**
 * Runs on the UI thread after an offer wall request succeeded (kind 22: the mission page): when the
 * user is waiting for the wall and it came back without content, the wait ends with the failure
 * toast; content that did arrive is shown by onContentReady.
 */
class PlacementReadyRunnable(val kind: Int, val fragment: MissionFragment, val placement: TJPlacement) : Runnable {
    override fun run() {
        if (fragment.offerWallPending && !placement.isContentAvailable) {
            ShowFailureToastRunnable(fragment).run()
        }
    }
}
