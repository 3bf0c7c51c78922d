/*
 * Receives a Glide avatar load for one comment and passes a copy of that comment back to the
 * reader's page view, placed by chapter id and page index. The copy carries the loaded image, or
 * the app's default avatar when the load fails.
 */
package net.lorrefen.foxnovel.app.reader

import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import net.lorrefen.foxnovel.R

/**
 * Each target serves one comment on one page, so a late result still reaches the right comment.
 */
class AvatarImageTarget(
    val fragment: ReaderFragment,
    val chapterId: Int,
    val pageIndex: Int,
    val item: DrawableComment
): CustomTarget<Drawable>() {

    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        val item = item.copyWithAvatar(resource)
        fragment.binding.pageView.updateComment(chapterId, pageIndex, item)
    }

    /**
     * Left empty, so clearing the load never changes the page view.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // If getDrawable returns null, the page view is left unchanged and the comment keeps no
        // avatar.
        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_default_account_avatar)?.also { defaultAvatar ->
            val item = item.copyWithAvatar(defaultAvatar)
            fragment.binding.pageView.updateComment(chapterId, pageIndex, item)
        }
    }
}

/** The same comment with the loaded (or default) avatar in place. */
private fun DrawableComment.copyWithAvatar(avatar: Drawable): DrawableComment = copy(avatar = avatar)
