/*
 * Handles MessageFragment clicks. Code 0 is the toolbar's navigation button: it emits menu action
 * 3 while the close-mode icon is shown, and otherwise goes back. Any other code resets the state
 * helper and reloads the list.
 */
package net.lorrefen.foxnovel.app.message

import android.view.View
import app.binding.MessagePageBinding

class MessageFragmentClickListener(
    private val fragment: MessageFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The shown icon is compared with the fragment's closeModeIcon object to tell
                // close mode from normal navigation.
                if ((fragment.binding as MessagePageBinding).toolbar.navigationIcon
                    == fragment.closeModeIcon
                ) {
                    fragment.viewModel.menuActionSubject.onNext(3)
                } else {
                    fragment.activity?.onBackPressed()
                }
            }
            else -> {
                fragment.mStateHelper.reset()
                fragment.viewModel.run {
                    // Cancels pending requests before reloading, so a stale page cannot overwrite
                    // the fresh one.
                    disposables.clear()
                    requestMessageList()
                }
            }
        }
    }
}
