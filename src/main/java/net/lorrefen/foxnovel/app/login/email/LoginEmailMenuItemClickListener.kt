/*
 * Handles the toolbar skip item on both email login screens: type 0 expects LoginEmailFragment and
 * any other value LoginEmailVerifyCodeFragment. For login_skip it hides the keyboard from that
 * screen's input field, pops the back stack, then runs the fragment's skip callback if one is set.
 * Other items do nothing beyond tracking.
 */
package net.lorrefen.foxnovel.app.login.email

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.Toolbar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R

class LoginEmailMenuItemClickListener(
    val fragment: BaseBindingFragment<*>,
    val type: Int
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (type) {
            0 -> {
                val emailFragment = fragment as LoginEmailFragment

                if (item.itemId == R.id.login_skip) {
                    val view: View? = emailFragment.binding!!.editEmail
                    if (view != null) {
                        // The input field's window token tells the input method manager which
                        // window's keyboard to hide.
                        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }

                    // The screen is popped before the callback runs.
                    emailFragment.requireActivity().supportFragmentManager.popBackStack()

                    emailFragment.verifyCodeCallback?.invoke()
                }
            }
            else -> {
                val verifyFragment = fragment as LoginEmailVerifyCodeFragment

                if (item.itemId == R.id.login_skip) {
                    val view: View? = verifyFragment.binding!!.editEmailCode
                    if (view != null) {
                        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(view.windowToken, 0)
                    }

                    verifyFragment.requireActivity().supportFragmentManager.popBackStack()
                    verifyFragment.onSkipCallback?.invoke()
                }
            }
        }

        // Every item is tracked and reported as handled by returning true, whether or not it was
        // login_skip.
        SensorsDataAutoTrackHelper.trackMenuItem(item)
        return true
    }
}
