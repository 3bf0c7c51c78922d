/*
 * Turns a tap on a share dialog button into the action picked by the index given at construction,
 * reading the share fields from the owning ShareDialogFragment. Index 0 shares a link through
 * Facebook's ShareDialog or, when there is no link, loads the cover image through Glide. Index 1
 * hands the fields to AppUtils.shareText, and any other index only closes the dialog.
 */
package net.lorrefen.foxnovel.app.share

import android.net.Uri
import android.view.View
import com.bumptech.glide.Glide
import com.facebook.share.model.ShareLinkContent
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.app.reader.CoverImageTarget
import com.facebook.share.widget.ShareDialog

class ShareButtonListener(private val fragment : ShareDialogFragment,private val index : Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                fragment.run {
                    if (!link.isNullOrEmpty()) {
                        dismiss()
                        val content = ShareLinkContent.Builder().setQuote(title).setContentUrl(Uri.parse(link!!)).build()
                        ShareDialog(this).show(content, ShareDialog.Mode.AUTOMATIC)
                    } else if (!imageUrl.isNullOrEmpty()){
                        loadingDialog.show()
                        Glide.with(requireContext()).asBitmap().load(imageUrl!!).into(CoverImageTarget(this))
                    } else {

                        dismiss()
                        // Reached when neither link nor imageUrl has text; a null link becomes an
                        // empty string before parsing.
                        val content = ShareLinkContent.Builder().setQuote(title).setContentUrl(Uri.parse(link ?: "")).build()
                        ShareDialog(this).show(content, ShareDialog.Mode.AUTOMATIC)
                    }
                }
            }
            1 -> {
                fragment.run {
                    dismiss()
                    AppUtils.shareText(requireContext(), title, description, imageUrl, link)
                }
            }
            else -> {
                fragment.run {
                    dismiss()
                }
            }
        }
        // Runs after every branch, cancel included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
