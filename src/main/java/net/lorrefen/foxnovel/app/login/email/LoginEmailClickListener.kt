/*
 * Handles the three buttons of LoginEmailFragment, picked by type: 0 goes back, 1 empties the
 * email field, and any other value checks the trimmed email and requests a login code for it.
 */
package net.lorrefen.foxnovel.app.login.email

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dao.EmailFormatter
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.R

class LoginEmailClickListener(val fragment: LoginEmailFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                fragment.requireActivity().onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                fragment.binding!!.editEmail.text?.clear()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                val e = fragment.binding!!.editEmail.text.toString().trim()

                // An invalid address only shows a toast and returns, still recording the click, so
                // no code is requested.
                if (!EmailFormatter.isValidEmail(e)) {
                    AppUtils.showToast(
                        fragment.requireContext(),
                        fragment.getString(R.string.email_bind_email_invalid)
                    )
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }

                // The email is kept on the fragment, and while the request runs the spinner shows
                // and the continue button ignores clicks.
                fragment.email = e
                fragment.binding!!.loginLoadingProgress.visibility = View.VISIBLE
                fragment.binding!!.btnContinue.isClickable = false

                fragment.mViewModel.sendLoginEmailCode(e)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
