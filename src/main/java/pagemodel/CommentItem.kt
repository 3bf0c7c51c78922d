package pagemodel

import android.graphics.drawable.Drawable

/** A comment shown at a chapter's end: the commenter, their avatar picture once loaded, and the text. */
data class CommentItem(
    val isVip: Boolean,
    val avatarDrawable: Drawable,
    val nickName: String,
    val avatar: String,
    val time: String,
    val level: String,
    val content: String
) {
    companion object {
        /** [item] with its loaded avatar picture. */
        @JvmStatic
        fun withAvatar(item: CommentItem, drawable: Drawable) = item.copy(avatarDrawable = drawable)
    }
}
