/*
 * Handles the system back press for three owners, picked by an integer type: 0 for the library
 * fragment, 1 for the free-order drawer layout and any other value for the external web fragment.
 * The owner is cast to the class its type expects, so a mismatched owner and type throw
 * ClassCastException when back is pressed.
 */
package net.lorrefen.foxnovel.app.library

import androidx.activity.OnBackPressedCallback
import net.lorrefen.foxnovel.app.library.freeorder.FreeOrderLayout
import net.lorrefen.foxnovel.app.web.ExtenalWebFragment

class BackPressCallback private constructor(private val owner: Any, private val type: Int, enableBack: Boolean) :
    OnBackPressedCallback(enableBack) {

    /**
     * Starts disabled, so it receives back presses only after its owner sets isEnabled to true.
     */
    constructor(owner: Any, type: Int) : this(owner, type, false)

    constructor(fragment: ExtenalWebFragment) : this(fragment, 2, true)
    override fun handleOnBackPressed() {
        when (type) {
            0 -> {
                val fragment = owner as LibraryFragment
                fragment.setEditing(false)

                fragment.eventViewModel.unlockSubject.onNext(false)
            }
            1 -> {
                (owner as FreeOrderLayout).apply {
                    isDrawerOpen = false
                    backPressedCallback.isEnabled = false
                    animateDrawer(false)
                }
            }
            else -> {
                val fragment = owner as ExtenalWebFragment
                if (fragment.binding!!.webView.canGoBack()) {
                    fragment.binding!!.webView.goBack()
                } else {
                    fragment.activity?.finish()
                }
            }
        }
    }

}
