/*
 * Takes an adapter position paired with a comment, flags the comment as voted and has the
 * fragment's detail adapter rebind only that one row.
 */
package net.lorrefen.foxnovel.app.bookdetail

import app.feedback.data.Comment
import kotlin.jvm.internal.Lambda

internal class BookDetailClickVoteProofread(private val fragment: BookDetailFragment) : Lambda<Unit>(1), (Pair<Int, Comment>) -> Unit {
    override fun invoke(it: Pair<Int, Comment>) {
        val position = it.first.let { value ->
            value
        }
        it.second.isVoted = true
        fragment.detailAdapter.notifyItemChanged(position)
    }
}
