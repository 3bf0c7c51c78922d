/*
 * Drives an email entry screen that asks the view model to send a login code and, once the view
 * model reports success, opens the verification screen on top. Continue passes the typed address
 * to mViewModel and locks the button. It is unlocked only when sendEmailSubject or stateSubject
 * emits. Success stacks the next screen, carrying the same address and this screen's show_skip
 * flag. The failure stream either marks the field or shows a toast. Text and focus streams restyle
 * the field, and onResume brings up the keyboard.
 */
package net.lorrefen.foxnovel.app.login.email

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.work.ErrorMessages
import app.framework.common.ui.reader_group.payment.epoxy_models.TrackedClickListener
import com.jakewharton.rxbinding3.view.focusChanges
import com.jakewharton.rxbinding3.widget.textChanges
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import app.binding.LoginEmailBinding
import group.deny.app.util.showToast
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import app.viewmodel.ViewModelFactory
import java.util.concurrent.TimeUnit

@SensorsDataFragmentTitle(title = "login_email")
class LoginEmailFragment : BaseBindingFragment<LoginEmailBinding>() {
    internal val mViewModel: EmailLoginViewModel by viewModels { ViewModelFactory(16) }
    /**
     * False when the fragment has no arguments or the key is absent.
     */
    private val mShowSkip by lazy { arguments?.getBoolean("show_skip", false) ?: false }

    /**
     * Set only when Continue is pressed, so later edits to the field don't change the address
     * handed to the verification screen.
     */
    var email = ""

    /**
     * 验证码页面回调时调用
     */
    var verifyCodeCallback: (() -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoginEmailBinding {
        return LoginEmailBinding.bind(inflater.inflate(R.layout.fragment_login_email, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.container.setOnClickListener(TrackedClickListener(4))

        // With show_skip the back icon is removed and the menu item finishes the whole activity
        // instead of popping this screen.
        if (mShowSkip) {
            binding.toolbar.navigationIcon = null
            binding.toolbar.inflateMenu(R.menu.login_menu)
            binding.toolbar.setOnMenuItemClickListener {
                requireActivity().finish()
                true
            }
        }
        // Has nothing to tap when the icon was nulled above.
        binding.toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        binding.clearText.setOnClickListener {
            binding.editEmail.text?.clear()
        }
        // Clears any earlier error tip and spinner before each new request.
        binding.btnContinue.setOnClickListener {
            binding.tvEmailNotBindTips.visibility = View.INVISIBLE
            binding.loginLoadingProgress.visibility = View.GONE
            email = binding.editEmail.text.toString()
            mViewModel.sendLoginEmailCode(email)

            // Moving focus off the edit text lets the keyboard close cleanly.
            view.requestFocus()
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)

            // Stays unclickable until one of the two view model subjects emits, which blocks
            // duplicate sends.
            binding.btnContinue.isClickable = false
            disposables.add(
                Observable.timer(200, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // Runs 200 ms after the click on the main thread, and the spinner appears
                        // only if both view model checks are false at that moment.
                        if (!mViewModel.needFetch() && !mViewModel.emailSend()) {
                            binding.loginLoadingProgress.visibility = View.VISIBLE
                        }
                    }
            )
        }

        disposables.add(
            mViewModel.sendEmailSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.loginLoadingProgress.visibility = View.GONE
                    binding.btnContinue.isClickable = true
                    showToast(requireContext(), "Code success")
                    // Added into android.R.id.content of the activity's manager rather than
                    // replacing this fragment, so this screen stays underneath.
                    val verifyFragment = LoginEmailVerifyCodeFragment().apply {
                        // The address typed here: inside apply a bare email would be the new screen's own.
                        arguments = bundleOf("show_skip" to mShowSkip, "EMAIL" to this@LoginEmailFragment.email)
                        setCallback {
                            this@LoginEmailFragment.verifyCodeCallback?.invoke()
                        }
                    }
                    val transaction = requireActivity().supportFragmentManager.beginTransaction()
                    transaction.add(android.R.id.content, verifyFragment, "LoginEmailVerifyCodeFragment")
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    // The back stack entry lets back or popBackStack remove the verification
                    // screen and reveal this one.
                    transaction.addToBackStack("LoginEmailVerifyCodeFragment")
                    transaction.commit()
                }
        )

        // textChanges emits the current text on subscribe, so an empty field starts with Continue
        // disabled and the clear button hidden. Typing also drops any error styling.
        disposables.add(binding.editEmail.textChanges().subscribe {
            binding.clearText.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
            binding.btnContinue.isEnabled = it.isNotEmpty()
            binding.tvEmailNotBindTips.visibility = View.INVISIBLE
            binding.editEmailContainer.setBackgroundResource(R.drawable.bg_email_address)
        })

        // Uses the focused icon only when the field has focus and holds text. Otherwise it uses
        // the plain icon.
        disposables.add(binding.editEmail.focusChanges().subscribe {
            ContextCompat.getDrawable(
                requireContext(),
                if (it && binding.editEmail.text.toString().isNotEmpty()) {
                    R.drawable.ic_login_email_address_focused
                } else {
                    R.drawable.ic_login_email_address
                }
            )?.let { drawable ->
                drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                // setCompoundDrawables draws nothing without bounds, hence the setBounds call just
                // before.
                binding.editEmail.setCompoundDrawables(drawable, null, null, null)
            }
        })

        disposables.add(
            mViewModel.stateSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.loginLoadingProgress.visibility = View.GONE
                    binding.btnContinue.isClickable = true
                    // This one code is shown inline as the tip view and error background. Every
                    // other code becomes a toast built from the message and code.
                    if (it.code == 9066) {
                        binding.tvEmailNotBindTips.visibility = View.VISIBLE
                        binding.editEmailContainer.setBackgroundResource(R.drawable.bg_email_address_error)
                    } else {
                        showToast(
                            requireContext(),
                            ErrorMessages.errorText(
                                requireContext(),
                                it.message,
                                it.code,
                            )
                        )
                    }
                }
        )
    }

    override fun onResume() {
        super.onResume()
        // Each resume schedules a new 400 ms delay, after which the field takes focus and the
        // keyboard is requested.
        disposables.add(
            Observable.timer(400, TimeUnit.MILLISECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    binding.editEmail.requestFocus()
                    val editEmail = binding.editEmail
                    val imm = editEmail.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(editEmail, InputMethodManager.SHOW_IMPLICIT)
                }
        )
    }
}
