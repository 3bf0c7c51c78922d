/*
 * Runs one of three click actions chosen by the code. Code 1 dismisses a DeleteMessageDialog. Code
 * 0 deletes the list's selected ids and then dismisses. Any other code resets a
 * MessageListFragment's state helper and reloads its first page. The fragment passed in must be
 * the type cast for its code, or the click throws ClassCastException.
 */
package net.lorrefen.foxnovel.app.message

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Handles clicks on the delete dialog's buttons and the message list's retry action.
 */
class MessageActionClickListener(private val fragment: Fragment, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            1 -> (fragment as DeleteMessageDialog).dismiss()
            0 -> {
                val frag = (fragment as DeleteMessageDialog)
                // The holder's delegate must be a MessageListFragment. When the holder is null,
                // the dialog still closes below.
                frag.listFragmentHolder?.let {
                    val listFragment = it.delegate as MessageListFragment
                    // Null ids are dropped, so selectedIds [3, null, 7] sends [3, 7].
                    val ids = listFragment.adapter.selectedIds.filterNotNull().toIntArray()
                    listFragment.viewModel.delMessage(ids)
                }
                frag.dismiss()
            }
            else -> {
                (fragment as MessageListFragment).apply {
                    mStateHelper.reset()
                    viewModel.run {
                        // Clearing disposes any load still running, so an older result cannot
                        // arrive after the new request.
                        disposables.clear()
                        requestMessageList()
                    }
                }
            }
        }
    }
}
