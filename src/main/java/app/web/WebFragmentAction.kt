/*
 * Runs one of four actions on the fragment in host.fragmentRef, chosen by kind. Kind 0 opens login
 * if the reference exists, 1 only requires the reference, 2 shows the more dialog and any other
 * kind finishes the hosting activity. Every kind except 0 throws NullPointerException when the
 * reference is null.
 */
package app.web

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.elritix.data.drawer.cache.LoginIntentFactory

class WebFragmentAction(val host: ReaderExitListener, val kind: Int) : Runnable {
    override fun run() {
        val b = host.fragmentRef
        when (this@WebFragmentAction.kind) {
            0 -> {
                if (b != null) {
                    val fragment = b.value
                    val context = fragment.requireContext()
                    val intent = LoginIntentFactory.createLoginIntent(context)
                    intent.putExtra("source_page", "h5")
                    // The login result comes back to this fragment with request code 100.
                    fragment.startActivityForResult(intent, 100)
                }
            }
            1 -> {
                // Only asserts that the fragment reference is still set.
                b!!
            }
            2 -> {
                val fragment = b!!.value
                val dialog: DialogFragment = fragment.createMoreDialog()
                val childFragmentManager: FragmentManager = fragment.childFragmentManager
                // A null tag shows the dialog without a tag to look it up by later.
                dialog.show(childFragmentManager, null)
            }
            else -> b!!.value.requireActivity().finish()
        }
    }
}
