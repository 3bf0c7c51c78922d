/*
 * Runs one Android CountDownTimer for three screens, picked by type: 0 drives the resend button of
 * LoginEmailVerifyCodeFragment, 1 the resend button of EmailSetupDialog, and any other value the
 * countdown number of SplashFragment. Each tick shows the whole seconds left, rounded up, and
 * disables the resend button. Finishing re-enables that button with its resend text, or for the
 * splash clears its disposables and navigates to main. The caller must pass a fragment whose class
 * matches type, since each branch casts it.
 */
package net.lorrefen.foxnovel.app.login.email

import android.os.CountDownTimer
import androidx.fragment.app.Fragment
import kotlin.math.min
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.settings.email.EmailSetupDialog
import net.lorrefen.foxnovel.app.splash.SplashFragment

class LoginCountDownTimer private constructor(
    val fragment: Fragment,
    val type: Int,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    /**
     * Resend countdown: 60 seconds, ticking every second.
     */
    constructor(fragment: Fragment, type: Int) : this(fragment, type, 60000L, 1000L)

    /**
     * Splash countdown: type 2 falls into the else branches and runs for 5 seconds.
     */
    constructor(fragment: SplashFragment) : this(fragment, 2, 5000L, 1000L)

    override fun onFinish() {
        when (type) {
            0 -> {
                val verifyFragment = fragment as LoginEmailVerifyCodeFragment
                if (!verifyFragment.isDetached) {
                    verifyFragment.binding!!.btnResend.isEnabled = true
                    verifyFragment.binding!!.btnResend.text = verifyFragment.getString(R.string.email_verify_code_resend)
                }
            }

            1 -> {
                val dialog = fragment as EmailSetupDialog
                if (!dialog.isDetached) {
                    dialog._rootVerifyCode.resendEmail.isEnabled = true
                    dialog._rootVerifyCode.resendEmail.text = dialog.getString(R.string.email_verify_code_resend_simple)
                }
            }

            else -> {
                val splashFragment = fragment as SplashFragment
                splashFragment.disposables.clear()
                splashFragment.navigateToMain("")
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (type) {
            0 -> {
                val verifyFragment = fragment as LoginEmailVerifyCodeFragment
                if (!verifyFragment.isDetached) {
                    verifyFragment.binding!!.btnResend.isEnabled = false
                    // Remaining milliseconds become whole seconds rounded up: 59400 gives 59 + 1 =
                    // 60 and 400 gives 1; an exact 60000 would give 61, so min caps it at 60.
                    verifyFragment.binding!!.btnResend.text = verifyFragment.getString(
                        R.string.email_verify_code_resend_holder,
                        min(60L, millisUntilFinished / 1000 + 1).toString()
                    )
                }
            }

            1 -> {
                val dialog = fragment as EmailSetupDialog
                if (!dialog.isDetached) {
                    dialog._rootVerifyCode.resendEmail.isEnabled = false
                    dialog._rootVerifyCode.resendEmail.text = dialog.getString(
                        R.string.email_verify_code_resend_simple_holder,
                        min(60L, millisUntilFinished / 1000 + 1).toString()
                    )
                }
            }

            else -> {
                (fragment as SplashFragment).binding!!.splashCountdownNum.text =
                    (millisUntilFinished / 1000 + 1).toString()
            }
        }
    }
}
