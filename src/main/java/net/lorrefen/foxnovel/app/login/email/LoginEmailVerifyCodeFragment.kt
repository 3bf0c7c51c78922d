/*
 * Drives a login screen where the user enters an emailed six-character code, can ask for it to be
 * sent again, and submits it through the view model. The fragment starts a resend countdown when
 * its view is created. It sends resend and sign-in actions to EmailLoginViewModel and observes
 * that view model's resultSubject and stateSubject on the main thread. On success it records
 * analytics, shows a toast, sets RESULT_OK, opens any login_uri deep link, and then either pops
 * itself or finishes the activity. On failure it re-enables the button and reports an error label.
 * Every Rx subscription is added to disposables, and the countdown is cancelled in onDestroyView.
 */
package net.lorrefen.foxnovel.app.login.email

import com.jakewharton.rxbinding3.widget.textChanges
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.binding.LoginEmailVerifyCodeBinding
import deeplink.DeepLinkHandler
import app.viewmodel.ViewModelFactory
import com.elritix.data.DataUtils
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R

class LoginEmailVerifyCodeFragment : BaseBindingFragment<LoginEmailVerifyCodeBinding>() {
    /**
     * Falls back to "other" when the activity was started without a data URI. The login_uri
     * extra is handled as a deep link after login.
     */
    private val source: String by lazy { requireActivity().intent.data?.toString() ?: "other" }
    /**
     * Created lazily by ViewModelFactory and scoped to this fragment, so the resend, sign-in and
     * both result streams below all share one instance.
     */
    internal val viewModel: EmailLoginViewModel by viewModels { ViewModelFactory(16) }
    /**
     * When true, the toolbar shows a skip menu instead of a back icon, and a successful login pops
     * this fragment instead of finishing the activity; missing arguments give false.
     */
    private val showSkip: Boolean by lazy { arguments?.getBoolean("show_skip", false) ?: false }
    /**
     * A missing argument or key gives an empty string, and that value is passed to both
     * sendLoginEmailCode and emailCodeLogin unchanged.
     */
    internal val email by lazy { arguments?.getString("EMAIL", "") ?: "" }
    /**
     * Started in onViewCreated and restarted on each resend tap; cancelled in onDestroyView.
     */
    internal val resendCountdown = LoginCountDownTimer(this, 0)

    override fun onDestroyView() {
        super.onDestroyView()
        resendCountdown.cancel()
    }

    /**
     * Runs only after a successful login while showSkip is true, once the back stack is popped and
     * the keyboard is hidden; when it is null, nothing runs.
     */
    var onSkipCallback: (() -> Unit)? = null

    /** The email screen hands its verify-code callback in here; it runs once the code login succeeds. */
    fun setCallback(callback: () -> Unit) {
        onSkipCallback = callback
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoginEmailVerifyCodeBinding {
        return LoginEmailVerifyCodeBinding.bind(inflater.inflate(R.layout.verify_email_code2, container, false))
    }

    override fun onResume() {
        super.onResume()
        // Focus the code field and open the keyboard shortly after the page is shown
        val timer = Observable
            .timer(400, TimeUnit.MILLISECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // Focus is requested before showSoftInput because the keyboard is opened for the
                // view that holds focus.
                binding.editEmailCode.requestFocus()
                val codeField = binding.editEmailCode
                val inputMethodManager =
                    codeField.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(codeField, InputMethodManager.SHOW_IMPLICIT)
            }
            .subscribe()
        // Each onResume adds a new timer, so coming back to the screen focuses the field and opens
        // the keyboard again.
        disposables.add(timer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.container.setOnClickListener {
        }

        if (showSkip) {
            binding.toolbar.navigationIcon = null
            binding.toolbar.inflateMenu(R.menu.login_menu)
            // Returning false for any other item leaves it unhandled by this listener; the skip
            // item logs a CLOSE click and is then passed to LoginEmailMenuItemClickListener.
            binding.toolbar.setOnMenuItemClickListener openSkipMenuItem@{
                if (it.itemId != R.id.login_skip) {
                    return@openSkipMenuItem false
                }
                SensorsAnalytics.trackLoginClick(
                    SensorsAnalytics.LoginActionType.CLOSE,
                    "email",
                    SensorsAnalytics.LoginModuleType.VERIFY
                )
                LoginEmailMenuItemClickListener(this, 1).onMenuItemClick(it)
                true
            }
        }
        // Assigning flags replaces every paint flag, including anti-aliasing, so isAntiAlias has
        // to be set again on the next line.
        binding.btnResend.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.btnResend.paint.isAntiAlias = true

        resendCountdown.start()
        binding.btnResend.setOnClickListener {
            SensorsAnalytics.trackLoginClick(
                SensorsAnalytics.LoginActionType.RESEND,
                "email",
                SensorsAnalytics.LoginModuleType.VERIFY
            )
            // The countdown restarts before the new code is requested, so every resend tap begins
            // a fresh wait.
            resendCountdown.start()

            viewModel.sendLoginEmailCode(email)
        }
        binding.toolbar.setNavigationOnClickListener {
            SensorsAnalytics.trackLoginClick(
                SensorsAnalytics.LoginActionType.CLOSE,
                "email",
                SensorsAnalytics.LoginModuleType.VERIFY
            )
            requireActivity().finish()
        }
        binding.btnSignIn.setOnClickListener {
            // Turning off clicks blocks repeated submissions until a result or an error handler
            // makes the button clickable again.
            binding.btnSignIn.isClickable = false
            binding.loginLoadingProgress.visibility = View.VISIBLE
            viewModel.emailCodeLogin(email, binding.editEmailCode.text.toString())
        }

        // hide() exposes the subject only as an Observable; events move to the main thread because
        // the handler changes views and shows toasts.
        val emailLogin = viewModel.resultSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                com.bumptech.glide.EventLoggers.logLogin()
                val user = RepositoryProvider.currentUser()
                if (user != null) {
                    SensorsAnalytics.loginUser(user.id)
                }
                SensorsAnalytics.trackLogin("email", source, null, true)
                AppUtils.onUserLoggedIn(requireContext())
                binding.btnSignIn.isClickable = true
                binding.loginLoadingProgress.visibility = View.GONE
                val toastContext = requireContext()
                // The previous shared toast is cancelled before the new one is stored in
                // AppUtils.toast, so messages replace each other instead of queueing.
                AppUtils.toast?.cancel()
                val toast = Toast.makeText(toastContext.applicationContext, "Login successful", Toast.LENGTH_SHORT)
                AppUtils.toast = toast
                toast?.setText("Login successful")
                AppUtils.toast?.show()
                activity?.setResult(Activity.RESULT_OK)
                // The deep link comes from the activity intent, not from the fragment arguments,
                // and it is opened before this screen closes.
                val deepLink = requireActivity().intent.getStringExtra("login_uri")
                if (deepLink != null) {
                    DeepLinkHandler().handle(requireContext(), deepLink.toString())
                }

                // With showSkip, the host activity stays open and only this fragment leaves the
                // back stack; otherwise the activity finishes carrying the RESULT_OK set above.
                if (showSkip) {
                    requireActivity().supportFragmentManager.popBackStack()
                    val codeField = binding.editEmailCode
                    val windowToken = codeField.windowToken
                    val inputMethodManager =
                        codeField.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Uses the code field's window token to close the keyboard that onResume
                    // opened.
                    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
                    onSkipCallback?.invoke()
                } else {
                    requireActivity().finish()
                }
            }
            .subscribe()
        disposables.add(emailLogin)

        // textChanges emits the current text as soon as it is subscribed, so the button state is
        // set at once; an empty field gives length 0 and a disabled button.
        val codeChanges = binding.editEmailCode.textChanges()
            .doOnNext {
                binding.tvCodeErrorTips.visibility = View.GONE
                binding.btnSignIn.isClickable = true
                // The button is enabled only at exactly six characters: for example, 5 or 7
                // characters leave it disabled.
                binding.btnSignIn.isEnabled = (it.length == 6)
                // Dropping below six characters resets the red highlight and text colours that a
                // 9064 error sets back to the normal colour.
                if (it.length < 6) {
                    val checkColor = ContextCompat.getColor(requireContext(), R.color.color_333333)
                    binding.editEmailCode.setHighlightPaintColor(checkColor)
                    val textColor = ContextCompat.getColor(requireContext(), R.color.color_333333)
                    binding.editEmailCode.setTextPaintColor(textColor)

                }
            }
            .subscribe()
        disposables.add(codeChanges)
        val errorResult = viewModel.stateSubject.hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                binding.loginLoadingProgress.visibility = View.GONE
                // Every error makes the button clickable again and hides the progress indicator,
                // undoing what the sign-in tap set.
                binding.btnSignIn.isClickable = true
                // Only code 9064 marks the field itself with the tip and red colours; every error,
                // whatever its code, still gets a toast below.
                if (it.code == 9064) {
                    binding.tvCodeErrorTips.visibility = View.VISIBLE
                    binding.editEmailCode.setHighlightPaintColor(Color.parseColor("#FFFF6666"))
                    binding.editEmailCode.setTextPaintColor(Color.parseColor("#FFFF6666"))
                }
                val errorMsg = androidx.work.ErrorMessages.errorText(
                    requireContext(),
                    it.message,
                    it.code
                )
                val toastContext = requireContext()
                AppUtils.toast?.cancel()
                val toast = Toast.makeText(toastContext.applicationContext, errorMsg, Toast.LENGTH_SHORT)
                AppUtils.toast = toast
                toast?.setText(errorMsg)
                AppUtils.toast?.show()

                // Codes -2 and -1 get the "n~" label and every other code gets "s~"; the resulting
                // label is sent to trackLogin as the failure reason.
                val error = when (it.code) {
                    -2 -> {
                        DataUtils.errorLabel(
                            it.code,
                            "n~"
                        )
                    }
                    -1 -> {
                        DataUtils.errorLabel(
                            it.code,
                            "n~"
                        )
                    }
                    else -> {
                        DataUtils.errorLabel(
                            it.code,
                            "s~"
                        )
                    }
                }
                SensorsAnalytics.trackLogin("email", source, error, false)
            }
            .subscribe()
        disposables.add(errorResult)
    }
}
