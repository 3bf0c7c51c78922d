/*
 * Handles clicks in the forgot-password dialog. Listener type 0 flips the new-password field
 * between hidden and shown, and every other type closes the dialog. After either branch, the click
 * is reported to the Sensors Data auto-track helper.
 */
package net.lorrefen.foxnovel.app.settings.email.forgot_pwd

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.R

/**
 * Click handlers of [ForgotPwdDialog]: type 0 toggles the password visibility, the others dismiss the dialog.
 */
class ForgotPwdPasswordToggleListener(
    val dialog: ForgotPwdDialog,
    val type: Int
) : View.OnClickListener {
    override fun onClick(clicked: View) {
        when (type) {
            0 -> dialog.run {
                // The field counts as hidden only when it holds the shared
                // PasswordTransformationMethod instance. Any other method is treated as shown and
                // is switched back to hidden.
                if (_rootSetPwd.editPwd.transformationMethod == PasswordTransformationMethod.getInstance()) {
                    _rootSetPwd.editPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
                    // Puts the cursor back at the end of the entered text after the transformation
                    // swap, so typing continues where it left off.
                    _rootSetPwd.editPwd.setSelection(_rootSetPwd.editPwd.text.toString().length)
                    _rootSetPwd.pwdVisibilityToggle.setImageResource(R.drawable.ic_email_pwd_show)
                } else {
                    _rootSetPwd.editPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                    _rootSetPwd.editPwd.setSelection(_rootSetPwd.editPwd.text.toString().length)
                    _rootSetPwd.pwdVisibilityToggle.setImageResource(R.drawable.ic_email_pwd_hide)
                }
            }
            1 -> dialog.dismiss()
            2 -> dialog.dismiss()
             else -> dialog.dismiss()
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(clicked)
    }
}
