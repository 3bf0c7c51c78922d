/*
 * Runnable posted with a delay that picks the splash exit: action 0 opens the agreement screen and
 * finishes the activity, and any other value goes to main with no act.
 */
package net.lorrefen.foxnovel.app.splash

import android.content.Intent
import net.lorrefen.foxnovel.app.agreement.AgreementActivity

class SplashDelayedAction(val fragment: SplashFragment, val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                fragment.startActivity(Intent(fragment.requireContext(), AgreementActivity::class.java))
                fragment.requireActivity().finish()
            }
            else -> fragment.navigateToMain("")
        }
    }
}
