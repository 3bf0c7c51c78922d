/*
 * One Observer serves two kinds of owner, picked by kind. With kind 0 the owner is an AuthManager,
 * and each non-null AuthResult is passed to its matching callback. Any other kind treats the owner
 * as a ForgotPwdDialog and moves its input-email, verify-code and set-password pages to match the
 * EmailState.
 */
package group.deny.snsauth

import androidx.lifecycle.Observer
import dao.EmailFormatter
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.settings.email.EmailState
import net.lorrefen.foxnovel.app.settings.email.forgot_pwd.ForgotPwdDialog

class DispatchObserver(private val owner: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (kind) {
            0 -> {
                val manager = owner as AuthManager
                if (it != null) {
                    val result = it as AuthResult
                    when (result) {
                        is AuthSuccess -> {
                            manager.onSuccess?.invoke(result.authToken, result.type)
                        }
                        is AuthCancel -> {
                            manager.onCancel?.invoke(result.code, result.type)
                        }
                        is AuthFailure -> {
                            manager.onFailure?.invoke(result.code, result.type)
                        }
                    }
                    // Clear the delivered result so it is not dispatched again
                    manager.mAuthFragment.resultLiveData.value = null
                }
            }

            else -> {
                val fragment = owner as ForgotPwdDialog
                // A null state falls to the empty else branch and leaves the views unchanged.
                when (it as EmailState?) {
                    EmailState.INPUT_EMAIL -> {
                        // Park the verify-code and set-password pages off screen
                        fragment._rootInputEmail.sendContainer.isEnabled = false
                        // Shifting by totalWidth puts the later pages one full width to the side,
                        // hidden and disabled, so later steps can animate them in.
                        fragment._rootVerifyCode.root.translationX =
                            fragment.totalWidth
                        fragment._rootVerifyCode.root.alpha = 0f
                        fragment._rootVerifyCode.continueContainer.isEnabled = false
                        fragment._rootSetPwd.root.translationX =
                            fragment.totalWidth
                        fragment._rootSetPwd.root.alpha = 0f
                        fragment._rootSetPwd.btnComplete.isEnabled = false
                    }

                    EmailState.VERIFY_CODE -> {
                        // The email is passed through EmailFormatter and inserted into the
                        // verify-code description string resource.
                        fragment._rootVerifyCode.description.text =
                            String.format(
                                fragment.getString(R.string.email_verify_code_des_two),
                                EmailFormatter.format(fragment.email)
                            )
                        // Both animateViews calls pass the page for the new state first and the
                        // page of the previous step second.
                        fragment.animateViews(
                            fragment._rootVerifyCode.root,
                            fragment._rootInputEmail.root
                        )
                    }

                    EmailState.SET_PWD -> {
                        fragment.animateViews(
                            fragment._rootSetPwd.root,
                            fragment._rootVerifyCode.root
                        )
                    }

                    else -> {}
                }
            }
        }
    }
}
