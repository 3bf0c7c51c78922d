/*
 * Runs the share flow from a resource's state. While loading, it shows the fragment's loading
 * dialog. On success or error, it first dismisses that dialog, then either opens the share sheet
 * or shows an error toast.
 */
package net.lorrefen.foxnovel.app.bookdetail

import androidx.core.os.bundleOf
import group.deny.app.util.AppUtils
import app.feedback.data.ShareInfo
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import net.lorrefen.foxnovel.app.share.ShareDialogFragment

internal class ShareInfoHandler(private val fragment: BookDetailFragment) :
    Function1<ComponentResource<ShareInfo>, Unit> {
    override fun invoke(resource: ComponentResource<ShareInfo>) {
        // A state other than these three does nothing.
        when (val state = resource.state) {
            is LoadingState -> fragment.loadingDialog.value.show()
            is SuccessState -> {
                fragment.loadingDialog.value.dismiss()
                // A success without data only dismisses the dialog; with data, the share dialog
                // gets the title, description, image URL and link under fixed keys.
                resource.data?.let { info ->
                    ShareDialogFragment().apply {
                        arguments = bundleOf(
                            "title" to info.title,
                            "des" to info.desc,
                            "img_url" to info.imageUrl,
                            "link" to info.link
                        )
                    }.show(fragment.childFragmentManager, "ShareDialogFragment")
                    // enqueueFinishBenefits runs only after a share dialog has been shown, not on
                    // a success without data.
                    androidx.databinding.WorkManagerHelper.enqueueFinishBenefits()
                }
            }
            is ErrorState -> {
                fragment.loadingDialog.value.dismiss()
                // The toast text comes from errorText, built from the state's message and code.
                AppUtils.showToast(
                    fragment.requireContext(),
                    androidx.work.ErrorMessages.errorText(fragment.requireContext(), state.message, state.code)
                )
            }
        }
    }
}
