/*
 * A full-screen dialog collects a six-digit email verification code and submits it with the email
 * and type taken from its arguments. A continue click sends the typed code to the view model,
 * shows a spinner and blocks further clicks. The view model's success stream closes the dialog.
 * Its error stream restores the button and can mark the code red. A resend countdown starts with
 * the view, restarts on each resend and is cancelled on dismiss, and every Rx subscription goes
 * into one container that is cleared when the view is destroyed.
 */
package net.lorrefen.foxnovel.app.settings.email

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.binding.VerifyCodeFrameBinding
import app.binding.VerifyEmailCodeBinding
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.login.email.LoginCountDownTimer
import net.lorrefen.foxnovel.app.search.ViewModelFactory
import java.util.concurrent.TimeUnit

class EmailSetupDialog : DialogFragment() {
    /**
     * Set in onCreateView and read with !! in onViewCreated, so it must be bound before the view
     * callbacks run.
     */
    private var binding: VerifyCodeFrameBinding? = null
    /**
     * Assigned in onViewCreated; onResume also reads it, which works because the view exists by
     * the time the fragment resumes.
     */
    lateinit var _rootVerifyCode: VerifyEmailCodeBinding

    /**
     * Cleared rather than disposed, so the same container can take new subscriptions if the view
     * is created again.
     */
    private val disposables = CompositeDisposable()

    private val viewModel by lazy { ViewModelProvider(this, ViewModelFactory(5)).get(EmailSetupViewModel::class.java) }

    private var verifyCode: String = ""

    /**
     * A missing argument gives an empty string, which is still passed to the view model calls.
     */
    private val email by lazy {
        arguments?.getString("email") ?: ""
    }

    private val type by lazy {
        arguments?.getString("type") ?: ""
    }

    private val resendTimer = LoginCountDownTimer(this, 1)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflater = layoutInflater
        // Inflated with no parent, so the root's layout params are ignored; onResume sets the
        // window width instead.
        val view = inflater.inflate(R.layout.dialog_email_setup, null, false)
        binding = VerifyCodeFrameBinding.bind(view)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        resendTimer.cancel()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _rootVerifyCode = binding!!.verifyCode
        // Assigning flags replaces all paint flags, including anti-aliasing, which is why the next
        // line turns it back on.
        _rootVerifyCode.resendEmail.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        _rootVerifyCode.resendEmail.paint.isAntiAlias = true

        resendTimer.start()

        // bind action
        _rootVerifyCode.cancelButton.setOnClickListener { dismiss() }

        disposables.add(_rootVerifyCode.continueContainer.clicks().doOnNext {
            verifyCode = _rootVerifyCode.codeField.text.toString()
            _rootVerifyCode.loadingProgress.visibility = View.VISIBLE
            // The button stays unclickable until the error stream turns it back on, so repeated
            // taps cannot resend the same code while a request is pending; on success the dialog
            // closes instead.
            _rootVerifyCode.continueContainer.isClickable = false
            viewModel.setEmailCode(email, type, verifyCode)
        }.subscribe())

        // Resend is never disabled, so each tap sends another code and restarts the countdown.
        disposables.add(_rootVerifyCode.resendEmail.clicks().doOnNext {
            viewModel.sendBindEmailCode(email, type)
            resendTimer.start()
        }.subscribe())

        // bind input
        _rootVerifyCode.continueContainer.isEnabled = false
        // textChanges emits the current text on subscribe, so the button state is set at once. For
        // example, five characters keep continue disabled and reset the colours, and six enable
        // it.
        disposables.add(_rootVerifyCode.codeField.textChanges().doOnNext {
            _rootVerifyCode.errorTips.visibility = View.GONE
            _rootVerifyCode.continueContainer.isEnabled = it.length == 6
            // This undoes the red marking from a 9064 error once the user deletes back below six
            // characters.
            if (it.length < 6) {
                _rootVerifyCode.codeField.setHighlightPaintColor(ContextCompat.getColor(requireContext(), R.color.color_333333))
                _rootVerifyCode.codeField.setTextPaintColor(ContextCompat.getColor(requireContext(), R.color.color_333333))
            }
        }.subscribe())

        // viewmodel status
        disposables.add(viewModel.setEmailCodeSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // Any emission closes the dialog, whatever value it carries.
            dismiss()
        }.subscribe())

        disposables.add(viewModel.errorSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext {
            // Every error restores the spinner and clickability, but only the code below adds the
            // tip and red colour.
            _rootVerifyCode.loadingProgress.visibility = View.GONE
            _rootVerifyCode.continueContainer.isClickable = true
            // error 9064: show the code error tip and mark the code in red
            if (it.code == 9064) {
                _rootVerifyCode.errorTips.visibility = View.VISIBLE
                _rootVerifyCode.codeField.setHighlightPaintColor(Color.parseColor("#FFFF6666"))
                _rootVerifyCode.codeField.setTextPaintColor(Color.parseColor("#FFFF6666"))
            }
        }.subscribe())
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        // dialog size
        val width = (requireContext().resources.displayMetrics.widthPixels * 0.83).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Each resume adds a new 400 ms timer to the shared container, and it then focuses the
        // code field and asks for the soft keyboard on the main thread.
        disposables.add(Observable.timer(400, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { _ ->
                    _rootVerifyCode.codeField.requestFocus()
                    val codeField = _rootVerifyCode.codeField
                    val inputManager = codeField.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(codeField, InputMethodManager.SHOW_IMPLICIT)
                }.subscribe())
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
