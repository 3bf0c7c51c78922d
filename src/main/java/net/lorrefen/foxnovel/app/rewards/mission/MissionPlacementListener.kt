/*
 * Handles Tapjoy placement callbacks for a MissionFragment, using its offerWallPending flag to
 * decide whether ready content is shown. Successful requests post PlacementReadyRunnable to the UI
 * thread, and failures post ShowFailureToastRunnable there; when the fragment has no activity,
 * nothing is posted.
 */
package net.lorrefen.foxnovel.app.rewards.mission

import com.tapjoy.TJActionRequest
import com.tapjoy.TJError
import com.tapjoy.TJPlacement
import com.tapjoy.TJPlacementListener
import tasks.PlacementReadyRunnable

class MissionPlacementListener(val fragment: MissionFragment) : TJPlacementListener {
    override fun onClick(placement: TJPlacement) {
    }

    /**
     * The flag is cleared before requestContent, so content reloaded here is held, not shown,
     * until the fragment sets the flag again.
     */
    override fun onContentDismiss(placement: TJPlacement) {
        val window = fragment.activity?.window
        window?.statusBarColor = 0
        fragment.offerWallPending = false
        placement.requestContent()
    }

    /**
     * Content is shown only while a show is pending; otherwise it stays preloaded.
     */
    override fun onContentReady(placement: TJPlacement) {
        if (fragment.offerWallPending) {
            if (fragment.loadingDialog.isShowing) {
                fragment.loadingDialog.dismiss()
            }
            placement.showContent()
        }
    }

    override fun onContentShow(placement: TJPlacement) {
        fragment.offerWallPending = false
    }

    override fun onPurchaseRequest(placement: TJPlacement, request: TJActionRequest, productId: String) {
    }

    override fun onRequestFailure(placement: TJPlacement, error: TJError) {
        error.message
        fragment.activity?.runOnUiThread(ShowFailureToastRunnable(fragment))
    }

    override fun onRequestSuccess(placement: TJPlacement) {
        placement.isContentAvailable()
        placement.isContentReady()
        fragment.activity?.runOnUiThread(PlacementReadyRunnable(22, fragment, placement))
    }

    override fun onRewardRequest(
        placement: TJPlacement,
        request: TJActionRequest,
        itemId: String,
        quantity: Int
    ) {
    }
}
