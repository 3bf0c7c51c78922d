package net.lorrefen.foxnovel.app.reader.dialog.comment

/** A paragraph picked for comments, and a paragraph position update. */
interface CommentLikeListener {
    fun onPositionSelected(position: Int)

    fun onPositionUpdated(position: Int, point: Int)
}
