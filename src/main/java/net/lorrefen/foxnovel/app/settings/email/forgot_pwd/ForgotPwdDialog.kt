/*
 * Runs a three-page password retrieval flow inside one dialog: enter an email, enter a
 * verification code, then set a new password. Each page's button disables its container, shows a
 * spinner and calls the view model. Replies come back through the view model's Rx subjects,
 * observed on the main thread. Those handlers restore the controls and advance the page with
 * changeState, or show an error toast. The email and code captured on earlier pages are reused by
 * later requests. Every subscription goes into one CompositeDisposable that is cleared in
 * onDestroyView.
 */
package net.lorrefen.foxnovel.app.settings.email.forgot_pwd

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.method.PasswordTransformationMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges

import app.binding.EmailInputBinding
import app.binding.EmailVerifyBinding
import app.binding.ResetPasswordBinding
import app.binding.SetPasswordBinding

import group.deny.app.util.AppUtils
import group.deny.snsauth.DispatchObserver

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.bookdetail.AnimatorStateListener
import net.lorrefen.foxnovel.app.search.ViewModelFactory
import net.lorrefen.foxnovel.app.settings.email.EmailState

import dao.EmailFormatter

class ForgotPwdDialog : DialogFragment() {

    /**
     * Assigned in onCreateView; the three page bindings below are taken from it in onViewCreated,
     * so touching them before that throws.
     */
    var _binding: ResetPasswordBinding? = null

    lateinit var _rootVerifyCode: EmailVerifyBinding

    lateinit var _rootInputEmail: EmailInputBinding

    lateinit var _rootSetPwd: SetPasswordBinding

    /**
     * Clearing this in onDestroyView disposes the current subscriptions but leaves the container
     * usable, so a recreated view can add new ones.
     */
    val disposables = CompositeDisposable()

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, so it
     * survives view recreation.
     */
    val viewModel: EmailForgotPwdViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(6)).get(EmailForgotPwdViewModel::class.java)
    }

    /**
     * Uses the same 83% factor that onResume applies to the window width, so a page slides exactly
     * one dialog width; e.g. 1080 px screen gives 896.4.
     */
    val totalWidth: Float by lazy {
        (requireContext().resources.displayMetrics.widthPixels * 0.83).toFloat()
    }

    /**
     * Read from the code field on the continue click and sent again with the new password in
     * setEmailPass.
     */
    var code = ""

    /**
     * Holds only a trimmed address that passed EmailFormatter, and is reused by the resend, verify
     * and set-password requests.
     */
    var email = ""

    /**
     * Passed as the request type to every view model call and checked by the continue and
     * resendSubject handlers.
     */
    val type = "retrieve_pass"

    /**
     * Starts both animators together with the same 400 ms duration and interpolator, so the
     * incoming page reaches x = 0 just as the outgoing one reaches -totalWidth.
     */
    fun animateViews(view: View, view2: View) {
        // Slide the incoming page in from the right while fading it in
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, totalWidth, 0.0f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0.0f, 1.0f)
        )
        objectAnimator.duration = 400L
        objectAnimator.interpolator = AccelerateDecelerateInterpolator()
        objectAnimator.start()
        // Slide the outgoing page out to the left while fading it out
        val animatorY2 = ObjectAnimator.ofPropertyValuesHolder(
            view2,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0.0f, -totalWidth),
            PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.0f)
        )
        animatorY2.duration = 400L
        animatorY2.interpolator = AccelerateDecelerateInterpolator()
        // The listener is attached only to the outgoing page's animator and receives that view.
        animatorY2.addListener(AnimatorStateListener(view2, 3))
        animatorY2.start()
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Inflated without a parent, so the root's layout params are not applied; the window size
        // is set in onResume instead.
        _binding = ResetPasswordBinding.bind(layoutInflater.inflate(R.layout.dialog_email_forgot_pwd, null, false))
        return _binding!!.root
    }

    override fun onDestroyView() {
        // Cleared before super so no click or subject handler touches the bindings once the view
        // is gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // For a 1080 px wide screen the window becomes 896 px wide (toInt truncates 896.4), while
        // the height wraps the content.
        val n = requireContext().resources.displayMetrics.widthPixels
        dialog?.window?.setLayout((n * 0.83).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Focus the email input and show the keyboard once the dialog is laid out
        val timer = Observable.timer(400L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                _rootInputEmail.emailAddressInput.requestFocus()
                val emailAddressInput: View = _rootInputEmail.emailAddressInput
                emailAddressInput.windowToken
                val systemService = emailAddressInput.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                (systemService as InputMethodManager).showSoftInput(emailAddressInput, InputMethodManager.SHOW_IMPLICIT)
            }
            .subscribe()
        // Kept in the composite so the pending focus request is dropped if the view is destroyed
        // within 400 ms; it repeats on every resume.
        disposables.add(timer)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        _rootInputEmail = _binding!!.inputEmail
        _rootVerifyCode = _binding!!.verifyCode
        _rootSetPwd = _binding!!.setPassword
        val spannableString = SpannableString(_rootVerifyCode.resendEmail.text)
        // The span covers the whole resend text, from 0 to its length.
        spannableString.setSpan(UnderlineSpan(), 0, spannableString.length, 18)
        _rootVerifyCode.resendEmail.text = spannableString
        if (type == "reset_email") {
            _rootVerifyCode.continueButton.text = getString(R.string.email_set_pwd_complete)
        }
        // Masks the new password until the visibility toggle is used.
        _rootSetPwd.editPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        _rootSetPwd.pwdVisibilityToggle.setOnClickListener(ForgotPwdPasswordToggleListener(this, 0))
        _rootInputEmail.cancelButton.setOnClickListener(ForgotPwdPasswordToggleListener(this, 1))
        _rootVerifyCode.cancelButton.setOnClickListener(ForgotPwdPasswordToggleListener(this, 2))
        _rootSetPwd.btnClose.setOnClickListener(ForgotPwdPasswordToggleListener(this, 3))
        disposables.add(
            _rootInputEmail.sendContainer.clicks()
                .doOnNext {
                    // A null field becomes an empty string, which fails validation and shows the
                    // invalid-email toast.
                    val trim = _rootInputEmail.emailAddressInput.text?.toString() ?: ""
                    if (EmailFormatter.isValidEmail(trim.trim())) {
                        email = trim.trim()
                        _rootInputEmail.loadingProgress.visibility = View.VISIBLE
                        // Blocks repeated sends while the request runs; the errorSubject handler
                        // makes it clickable again on failure.
                        _rootInputEmail.sendContainer.isClickable = false
                        viewModel.sendBindEmailCode(email, type)
                    } else {
                        val context = requireContext()
                        val string = getString(R.string.email_bind_email_invalid)
                        // Replace any toast that is still showing
                        AppUtils.toast?.cancel()
                        val toast = Toast.makeText(context.applicationContext, string, Toast.LENGTH_SHORT)
                        // Kept in AppUtils.toast so the next message can cancel this one.
                        AppUtils.toast = toast
                        toast?.setText(string)
                        AppUtils.toast?.show()
                    }
                }
                .subscribe()
        )
        disposables.add(
            _rootVerifyCode.continueContainer.clicks()
                .doOnNext {
                    // Saved before the request because setEmailPass sends it again on the next
                    // page.
                    code = _rootVerifyCode.verifyCodeInput.text.toString()
                    _rootVerifyCode.loadingProgress.visibility = View.VISIBLE
                    // The container is made non-clickable here, and errorSubject or
                    // resendSubject re-enables it.
                    _rootVerifyCode.continueContainer.isClickable = false
                    viewModel.verifyEmailCode(email, type, code)
                }
                .subscribe()
        )
        disposables.add(
            _rootSetPwd.btnCompleteContainer.clicks()
                .doOnNext {
                    val string = _rootSetPwd.editPwd.text.toString()
                    // 6 to 16 characters, no CJK or whitespace, not only letters, only digits or only symbols
                    if (Regex("(?!.*[\\u4E00-\\u9FA5\\s])(?!^[a-zA-Z]+$)(?!^[\\d]+$)(?!^[^a-zA-Z\\d]+$)^.{6,16}$").matches(string)) {
                        _rootSetPwd.emailSetPwdLoadingProgress.visibility = View.VISIBLE
                        _rootSetPwd.btnCompleteContainer.isClickable = false
                        // Sends the new password with the email and code kept from the earlier
                        // pages.
                        viewModel.setEmailPass(email, code, string, type)
                    } else {
                        // Nothing in this file hides the tip again once shown.
                        _rootSetPwd.pwdErrorTips.visibility = View.VISIBLE
                    }
                }
                .subscribe()
        )
        disposables.add(
            _rootVerifyCode.resendEmail.clicks()
                .doOnNext {
                    // Stays hidden until resultSubject emits, which makes the link visible again;
                    // timerResend is started together with the resend request.
                    _rootVerifyCode.resendEmail.visibility = View.GONE
                    viewModel.sendBindEmailCode(email, type)
                    viewModel.timerResend()
                }
                .subscribe()
        )
        disposables.add(
            _rootInputEmail.emailAddressInput.textChanges()
                .doOnNext { charSequence ->
                    _rootInputEmail.sendContainer.isEnabled = charSequence.length > 0
                }
                .subscribe()
        )
        // Tied to viewLifecycleOwner, so state updates stop arriving once the view is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner, DispatchObserver(this, 1))
        disposables.add(
            viewModel.resultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    _rootVerifyCode.resendEmail.visibility = View.VISIBLE
                }
                .subscribe()
        )
        disposables.add(
            _rootVerifyCode.verifyCodeInput.textChanges()
                .doOnNext { charSequence ->
                    _rootVerifyCode.continueContainer.isEnabled = charSequence.length == 6
                }
                .subscribe()
        )
        disposables.add(
            viewModel.resendSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (type == "reset_email") {
                        dismiss()
                    } else {
                        // Restores the code page before moving the state to SET_PWD.
                        _rootVerifyCode.loadingProgress.visibility = View.GONE
                        _rootVerifyCode.continueContainer.isClickable = true
                        viewModel.changeState(EmailState.SET_PWD)
                    }
                }
                .subscribe()
        )
        disposables.add(
            viewModel.timerSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Restores the complete button, and the next step then dismisses the dialog.
                    _rootSetPwd.emailSetPwdLoadingProgress.visibility = View.GONE
                    _rootSetPwd.btnCompleteContainer.isClickable = true
                }
                .doOnNext {
                    dismiss()
                }
                .subscribe()
        )
        disposables.add(
            viewModel.codeSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // Acts only while on the email page, so a resend from the code page does not
                    // start another timer or state change.
                    if (viewModel.stateLiveData.value == EmailState.INPUT_EMAIL) {
                        _rootInputEmail.loadingProgress.visibility = View.GONE
                        _rootInputEmail.sendContainer.isEnabled = true
                        // The container stays enabled but not clickable here, and the flow then
                        // leaves this page.
                        _rootInputEmail.sendContainer.isClickable = false
                        viewModel.timerResend()
                        viewModel.changeState(EmailState.VERIFY_CODE)
                    }
                }
                .subscribe()
        )
        disposables.add(
            _rootSetPwd.editPwd.textChanges()
                .doOnNext { charSequence ->
                    _rootSetPwd.btnCompleteContainer.isEnabled = charSequence.length > 0
                }
                .subscribe()
        )
        disposables.add(
            viewModel.errorSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { apiStatus ->
                    // Re-enable the page that was waiting for the request
                    when (viewModel.stateLiveData.value) {
                        EmailState.INPUT_EMAIL -> {
                            _rootInputEmail.loadingProgress.visibility = View.GONE
                            _rootInputEmail.sendContainer.isClickable = true
                        }
                        EmailState.VERIFY_CODE -> {
                            _rootVerifyCode.loadingProgress.visibility = View.GONE
                            _rootVerifyCode.continueContainer.isClickable = true
                        }
                        EmailState.SET_PWD -> {
                            _rootSetPwd.emailSetPwdLoadingProgress.visibility = View.GONE
                            _rootSetPwd.btnCompleteContainer.isClickable = true
                        }
                        else -> {
                        }
                    }
                    // Turns the status message and code into the text shown in the toast.
                    val h = androidx.work.ErrorMessages.errorText(requireContext(), apiStatus.message, apiStatus.code)
                    val context = requireContext()
                    // Replace any toast that is still showing
                    AppUtils.toast?.cancel()
                    val toast = Toast.makeText(context.applicationContext, h, Toast.LENGTH_SHORT)
                    AppUtils.toast = toast
                    toast?.setText(h)
                    AppUtils.toast?.show()
                }
                .subscribe()
        )
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        // The dialog uses this app theme rather than the default dialog style.
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
        // Touching outside cancels the dialog on any page, even during a running request.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}
