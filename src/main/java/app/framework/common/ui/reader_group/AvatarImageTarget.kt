/*
 * Glide target that turns one avatar load into a comment item and appends it to the avatars list
 * it was given. Success wraps the loaded drawable, and failure wraps the default avatar or keeps
 * the base item, so each callback adds exactly one item. When the list size reaches the size of
 * sources, the whole list goes to the reader page view as chapter-end comment data for
 * indexPair.first.
 */
package app.framework.common.ui.reader_group

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import net.lorrefen.foxnovel.R
import pagemodel.CommentItem
import com.bumptech.glide.request.transition.Transition as ImageTransition

class AvatarImageTarget(
    private val avatars: ArrayList<CommentItem>,
    private val baseAvatar: CommentItem,
    private val indexPair: Pair<Int, List<*>>,
    private val sources: List<*>,
    private val fragment: WelvaNoFragment,
) : ImageTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: ImageTransition<in Drawable>?) {
        avatars.add(CommentItem.withAvatar(baseAvatar, resource))
        indexPair.first.toString()
        avatars.toString()
        // With three sources, the update fires only on the callback that adds the third item.
        if (avatars.size == sources.size) {
            fragment.binding.readerPageView.updateChapterEndCommentData(
                avatars,
                indexPair.first
            )
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {
        ContextCompat.getDrawable(fragment.requireContext(), R.drawable.ic_default_account_avatar)?.let {
            avatars.add(CommentItem.withAvatar(baseAvatar, it))
        } ?: run {
            avatars.add(baseAvatar)
        }
        indexPair.first.toString()
        avatars.toString()
        if (avatars.size == sources.size) {
            fragment.binding.readerPageView.updateChapterEndCommentData(
                avatars,
                indexPair.first
            )
        }
    }
}
