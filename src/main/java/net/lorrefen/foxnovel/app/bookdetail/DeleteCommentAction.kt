/*
 * Asks the fragment's view model to delete the comment held by an expandable item, passing the
 * item's list position.
 */
package net.lorrefen.foxnovel.app.bookdetail

internal class DeleteCommentAction(
    private val item: BookDetailExpandableItem,
    private val fragment: BookDetailFragment,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // When the item has no comment data, nothing is deleted.
        item.data?.let { comment ->
            fragment.viewModel.deleteComment(position, comment.id)
        }
    }
}
