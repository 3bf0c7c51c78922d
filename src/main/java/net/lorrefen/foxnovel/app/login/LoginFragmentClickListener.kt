/*
 * Handles the login screen's buttons, choosing one of five behaviours by `action`: 0 opens email
 * login, 1 goes back, 2 Facebook, 3 LINE, and any other value Google. The social cases show the
 * fragment's loading dialog before calling authenticate, so the user sees progress while the
 * provider's flow runs. Every case reports the click to analytics afterwards.
 */
package net.lorrefen.foxnovel.app.login

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.snsauth.AuthType
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.login.email.LoginEmailFragment

class LoginFragmentClickListener(private val fragment: LoginFragment, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                fragment.requireActivity()
                    .supportFragmentManager.commit {
                        val loginEmailFragment = LoginEmailFragment().apply {
                            // Passes the skip flag on so the email screen shows the same skip
                            // option as this one.
                            arguments = bundleOf("show_skip" to fragment.showSkip)
                            verifyCodeCallback = LoginEmailPopBackStackAction(this)
                        }
                        // `add` rather than `replace` keeps LoginFragment alive underneath, and
                        // the back-stack entry lets Back return to it.
                        add(android.R.id.content, loginEmailFragment, "LoginEmailFragment")
                        setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                        addToBackStack("LoginEmailFragment")
                    }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> {
                // `activity` is null once the fragment is detached, and then the click does
                // nothing but record analytics.
                fragment.activity?.onBackPressed()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            2 -> {
                fragment.mLoadingDialog.setMessage(fragment.getString(R.string.sign_in_signing))
                fragment.mLoadingDialog.show()
                fragment.authManager.authenticate(AuthType.AUTH_TYPE_FACEBOOK)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            3 -> {
                fragment.mLoadingDialog.setMessage(fragment.getString(R.string.sign_in_signing))
                fragment.mLoadingDialog.show()
                fragment.authManager.authenticate(AuthType.AUTH_TYPE_LINE)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            else -> {
                fragment.mLoadingDialog.setMessage(fragment.getString(R.string.sign_in_signing))
                fragment.mLoadingDialog.show()
                fragment.authManager.authenticate(AuthType.AUTH_TYPE_GOOGLE)
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
