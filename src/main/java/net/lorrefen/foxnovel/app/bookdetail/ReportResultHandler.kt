/*
 * Handles the outcome of a comment report by removing the reported row when the result code is
 * high enough, then showing the response message.
 */
package net.lorrefen.foxnovel.app.bookdetail

import group.deny.app.util.AppUtils
import app.feedback.data.ReportResponse
import app.state.ComponentResource

internal class ReportResultHandler(private val fragment: BookDetailFragment) :
    Function1<ComponentResource<Pair<Int, ReportResponse>>, Unit> {
    override fun invoke(resource: ComponentResource<Pair<Int, ReportResponse>>) {
        // Resources without data are ignored, so no toast appears for them.
        val data = resource.data ?: return
        val response = data.second
        // A code of 5 or more removes the row at the stored position; a code of 4 keeps the row,
        // but the toast still shows.
        if (response.result.code >= 5) {
            fragment.detailAdapter.remove(data.first)
        }
        AppUtils.showToast(fragment.requireContext(), response.message)
    }
}
