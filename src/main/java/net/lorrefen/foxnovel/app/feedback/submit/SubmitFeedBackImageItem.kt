/*
 * Wraps a picked image's Uri as an adapter entry whose view type is always 0.
 */
package net.lorrefen.foxnovel.app.feedback.submit

import android.net.Uri
import com.chad.library.adapter.base.entity.MultiItemEntity

class SubmitFeedBackImageItem(val imgUri: Uri) : MultiItemEntity {

    override fun getItemType(): Int = 0
}
