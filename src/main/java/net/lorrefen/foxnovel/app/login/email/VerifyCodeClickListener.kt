/*
 * Handles the buttons of LoginEmailVerifyCodeFragment, picked by type: 0 signs in with the stored
 * email and the trimmed code, 1 requests a new code and restarts the resend countdown, and any
 * other value goes back.
 */
package net.lorrefen.foxnovel.app.login.email

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class VerifyCodeClickListener(val fragment: LoginEmailVerifyCodeFragment, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.run {
                    // While the login request runs, the spinner shows and the sign-in button
                    // ignores clicks.
                    binding!!.loginLoadingProgress.visibility = View.VISIBLE
                    binding!!.btnSignIn.isClickable = false
                    viewModel.emailCodeLogin(
                        email,
                        binding!!.editEmailCode.editableText.toString().trim()
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                fragment.apply {
                    viewModel.sendLoginEmailCode(
                        email
                    )
                    // Starting the countdown disables the resend button for up to 60 seconds.
                    resendCountdown.start()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                fragment.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
