/*
 * Runnable posted after a delay that swaps the splash from its static logo to the activity view.
 * It shows the bottom text and icon only when asked, then starts the countdown.
 */
package net.lorrefen.foxnovel.app.splash

import androidx.core.view.isVisible

class SplashActiveViewsUpdater(val fragment: SplashFragment, val showLogoText: Boolean, val showLogoIcon: Boolean) : Runnable {
    override fun run() {
        fragment.binding.splashActiveView.isVisible = true
        fragment.binding.splashActiveLogoText.isVisible = showLogoText
        fragment.binding.splashActiveLogoIcon.isVisible = showLogoIcon
        fragment.binding.splashLogoText.isVisible = false
        fragment.binding.splashLogo.isVisible = false
        fragment.countdownTimer.start()
    }
}
