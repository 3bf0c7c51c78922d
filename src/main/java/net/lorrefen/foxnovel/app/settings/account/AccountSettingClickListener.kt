/*
 * Handles clicks on the account settings screen, choosing the behaviour by the action code given
 * at construction rather than by the clicked view. Codes are offsets from
 * AccountSettingActivity.DEFAULT_VALUE: 0 goes back, 1 drives email binding or changing, 2 to 4
 * link or unlink Facebook, Google and Line, and any other code handles Apple. The email flow is a
 * two-press cycle kept in the fragment's emailCodeSending, emailType and emailBindState: one press
 * unlocks the field and relabels the button to save, and a later press validates the text and asks
 * the view model to send a code.
 */
package net.lorrefen.foxnovel.app.settings.account

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.binding.BindAccountBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dao.EmailFormatter
import group.deny.app.util.AppUtils
import group.deny.snsauth.AuthType
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.settings.email.EmailBindState

/**
 * The fragment supplies the binding, state, dialogs and auth manager; action is fixed for the
 * listener's life, so each code needs its own instance.
 */
class AccountSettingClickListener(private val fragment: AccountSettingFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            AccountSettingActivity.DEFAULT_VALUE -> {
                //back
                fragment.activity?.onBackPressed()
            }
            AccountSettingActivity.DEFAULT_VALUE + 1 -> {
                //bind/change email
                val emailBindState = fragment.emailBindState
                val viewModel = fragment.emailViewModel
                when (emailBindState) {
                    EmailBindState.NOT_BIND -> {
                        // emailType is sent with the code request, so it has to be set before any
                        // branch that calls sendBindEmailCode.
                        fragment.emailType = "bind"
                        // A press with an empty field and no send underway unlocks the field for
                        // typing; otherwise the press counts as a submit.
                        if (!fragment.emailCodeSending && ((fragment.binding as BindAccountBinding).emailName.text.isNullOrBlank())) {
                            fragment.emailCodeSending = true
                            (fragment.binding as BindAccountBinding).let {
                                it.emailName.isEnabled = true
                                it.emailName.requestFocus()
                                it.emailName.setSelection(fragment.email.length)
                                val inputMethodManager = it.emailName.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputMethodManager.showSoftInput(it.emailName, InputMethodManager.SHOW_IMPLICIT)
                                // Relabelling the button to save marks that the next press will
                                // submit the typed address.
                                it.bindEmail.text = fragment.getString(R.string.account_email_save)
                            }
                        } else {
                            // Checks run in order: empty, then format, then sameness with the
                            // current email; only a new, well-formed address reaches the network.
                            if ((fragment.binding as BindAccountBinding).emailName.text.toString().trim().isEmpty()
                                    || (fragment.binding as BindAccountBinding).emailName.text.toString().trim().isBlank()) {
                                fragment.run {
                                    AppUtils.toast(requireContext(), "Empty Email Address!!")
                                }
                            } else if (EmailFormatter.isValidEmail((fragment.binding as BindAccountBinding).emailName.text.toString().trim())) {
                                if ((fragment.binding as BindAccountBinding).emailName.text.toString().trim() == (fragment.email)) {
                                    fragment.run {
                                        AppUtils.toast(requireContext(), getString(R.string.email_enter_same_new));
                                    }
                                } else {
                                    // The trimmed address is kept in newEmail, and the button
                                    // stops taking clicks so a second press cannot send another
                                    // request while this one is in flight.
                                    fragment.newEmail = (fragment.binding as BindAccountBinding).emailName.text.toString().trim()
                                    (fragment.binding as BindAccountBinding).emailCodeProgress.visibility = View.VISIBLE
                                    (fragment.binding as BindAccountBinding).bindEmail.isClickable = false
                                    viewModel.value.sendBindEmailCode(fragment.newEmail, fragment.emailType)
                                }
                            } else {
                                fragment.run {
                                    AppUtils.toast(requireContext(), getString(R.string.email_bind_email_invalid));
                                }
                            }
                        }
                    }
                    EmailBindState.HAS_BIND, EmailBindState.TO_CHANGE_EMAIL -> {
                        // Both bound states request a code of type reset_email instead of bind.
                        fragment.emailType = "reset_email"
                        // Because && binds tighter than ||, edit mode is entered either when no
                        // send is underway and the field is blank, or whenever the button shows
                        // the edit label, whatever emailCodeSending holds.
                        if (!fragment.emailCodeSending
                                && (
                                fragment.binding as BindAccountBinding).emailName.text.isNullOrBlank()
                                || fragment.getString(R.string.account_email_edit) == (
                                fragment.binding as BindAccountBinding).bindEmail.text) {
                            //1.当前不是发送验证码状态 2.当前文本为空 3.当前是编辑状态,进入发送验证码状态
                            fragment.emailCodeSending = true
                            (fragment.binding as BindAccountBinding).let {
                                it.emailName.isEnabled = true
                                it.emailName.requestFocus()
                                // Puts the cursor at the end of whatever text the field holds, or
                                // at 0 if the text is null.
                                it.emailName.setSelection(it.emailName.text?.length ?: 0)
                                val inputMethodManager = it.emailName.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputMethodManager.showSoftInput(it.emailName, InputMethodManager.SHOW_IMPLICIT)
                                it.bindEmail.text = fragment.getString(R.string.account_email_save)
                            }
                            // Later presses count as a change, even if the state was
                            // HAS_BIND.
                            fragment.emailBindState = EmailBindState.TO_CHANGE_EMAIL

                        } else {
                            // Empty text, or text equal to the formatted current email, means
                            // nothing changed, so the field is put back instead of sending a code.
                            if ((fragment.binding as BindAccountBinding).emailName.text.toString().trim().isEmpty()
                                    || (fragment.binding as BindAccountBinding).emailName.text.toString().trim().isBlank()
                                    || ((fragment.binding as BindAccountBinding).emailName.text.toString().trim()
                                            == EmailFormatter.format(fragment.email))) {
                                fragment.resetEmailField()
                            } else if (EmailFormatter.isValidEmail((fragment.binding as BindAccountBinding).emailName.text.toString().trim())) {
                                if ((fragment.binding as BindAccountBinding).emailName.text.toString().trim()
                                        == (fragment.email)) {
                                    fragment.resetEmailField()
                                } else {
                                    fragment.newEmail = (fragment.binding as BindAccountBinding).emailName.text.toString().trim()
                                    (fragment.binding as BindAccountBinding).emailCodeProgress.visibility = View.VISIBLE
                                    (fragment.binding as BindAccountBinding).bindEmail.isClickable = false
                                    // This is the same request as the bind path, but emailType is
                                    // reset_email.
                                    viewModel.value.sendBindEmailCode(fragment.newEmail, fragment.emailType)
                                }
                            } else {
                                fragment.run {
                                    AppUtils.toast(requireContext(), getString(R.string.email_bind_email_invalid));
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            AccountSettingActivity.DEFAULT_VALUE + 2 -> {
                //facebook
                if ((fragment.binding as BindAccountBinding).facebookSwitch.isChecked) {
                    // A checked switch means the platform is linked, so the press offers
                    // unlinking; the switch itself is not changed here.
                    fragment.showUnbindDialog("facebook")
                } else {
                    fragment.mLoadingDialog.let {
                        it.setMessage(fragment.getString(R.string.account_linking))
                        it.show()
                    }
                    // Facebook, Google and Line follow one pattern, differing only in the AuthType
                    // and the name given to showUnbindDialog.
                    fragment.authManager.value.authenticate(AuthType.AUTH_TYPE_FACEBOOK)
                }

            }
            AccountSettingActivity.DEFAULT_VALUE + 3 -> {
                //Google
                if ((fragment.binding as BindAccountBinding).googleSwitch.isChecked) {
                    fragment.showUnbindDialog("google")
                } else {
                    fragment.mLoadingDialog.let {
                        it.setMessage(fragment.getString(R.string.account_linking))
                        it.show()
                    }
                    fragment.authManager.value.authenticate(AuthType.AUTH_TYPE_GOOGLE)
                }

            }
            AccountSettingActivity.DEFAULT_VALUE + 4 -> {
                //Line
                if ((fragment.binding as BindAccountBinding).lineSwitch.isChecked) {
                    fragment.showUnbindDialog("line")
                } else {
                    fragment.mLoadingDialog.let {
                        it.setMessage(fragment.getString(R.string.account_linking))
                        it.show()
                    }
                    fragment.authManager.value.authenticate(AuthType.AUTH_TYPE_LINE)
                }

            }
            else -> {
                //Apple
                if ((fragment.binding as BindAccountBinding).appleSwitch.isChecked) {
                    // Every code above 4 lands here; Apple only offers unlinking, so pressing an
                    // unchecked switch does nothing.
                    fragment.showUnbindDialog("apple")
                }
            }

        }
        // The click is reported to analytics after every branch, including those that only showed
        // a toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
