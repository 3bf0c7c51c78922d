/*
 * Email login screen that sends the typed email and password to SocialLoginViewModel.loginEmail
 * and reacts to what the view model emits. Each subscription goes into disposables and updates the
 * view on the main thread. The login button is enabled only while both fields hold text.
 * View-model messages appear as toasts, and a successful login fires callback. The toolbar's
 * navigation button fires the same callback, and the password field can switch between hidden and
 * visible text.
 */
package net.lorrefen.foxnovel.app.login

import android.os.Bundle
import android.text.Selection
import android.text.SpannableString
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import com.common.util.KeyboardUtils
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.databinding.FragmentLoginEmailBinding

class LoginEmailFragment : BaseBindingFragment<FragmentLoginEmailBinding>() {

    /**
     * Fires on a toolbar navigation click and on a true login result, so the host handles closing
     * and success through one hook.
     */
    var callback: (() -> Unit)? = null

    private val viewModel: SocialLoginViewModel by lazy {
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SocialLoginViewModel::class.java)
    }

    private val showSkip: Boolean by lazy {
        // Stays false when there are no arguments or the key is absent.
        arguments?.getBoolean("show_skip", false) ?: false
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: after 400 ms the email field takes focus and the soft keyboard
        // opens. Observable.timer emits on a background scheduler, so observeOn moves the view
        // calls to the main thread.
        disposables.add(
            Observable.timer(400, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    mBinding.editEmail.requestFocus()
                    KeyboardUtils.setSoftInputVisible(mBinding.editEmail, true)
                }
                .subscribe()
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.fullPanel.setOnClickListener {
            // Consume clicks on the panel
        }

        // With skip enabled, the navigation icon is removed and the login menu is shown instead.
        // The menu handler returns false, so it does not mark item clicks as handled.
        if (showSkip) {
            mBinding.toolbar.navigationIcon = null
            mBinding.toolbar.inflateMenu(R.menu.login_menu)
            mBinding.toolbar.setOnMenuItemClickListener {
                return@setOnMenuItemClickListener false
            }
        }

        SpannableString(mBinding.btnForgotPwd.text).let {
            // Underlines the whole label, from 0 to its length.
            it.setSpan(UnderlineSpan(), 0, it.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            mBinding.btnForgotPwd.text = it
        }

        mBinding.editPwd.transformationMethod = PasswordTransformationMethod.getInstance()
        mBinding.toolbar.setNavigationOnClickListener {
            callback?.invoke()
        }
        mBinding.btnLogin.setOnClickListener {
            viewModel.loginEmail(mBinding.editEmail.text, mBinding.editPwd.text)
        }
        // Both branches read the same text. Only the transformation differs: HideReturns shows
        // plain text and Password masks it.
        mBinding.checkShowPwd.setOnClickListener {
            val password: CharSequence

            if (mBinding.checkShowPwd.isChecked) {
                password = mBinding.editPwd.text.toString()
                mBinding.editPwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                password = mBinding.editPwd.text.toString()
                mBinding.editPwd.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }

            // Puts the cursor at the end of the password, for example at 6 for a 6-character
            // entry, after the transformation is swapped.
            Selection.setSelection(mBinding.editPwd.editableText, password.length)
        }

        mBinding.btnForgotPwd.setOnClickListener {
        }

        mBinding.btnClear.setOnClickListener {
            mBinding.editEmail.setText("")
            mBinding.editPwd.setText("")
        }

        // Only a true result triggers callback; false is ignored here.
        disposables.add(
            viewModel.emailLoginResult.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (it) {
                        callback?.invoke()
                    }
                }
                .subscribe()
        )

        disposables.add(
            mBinding.editEmail.textChanges()
                .doOnNext {
                    // Each field checks its own new text together with the other field's current
                    // text. For example, with email "a" and an empty password the button stays
                    // disabled. textChanges also emits the current text on subscribe, so the
                    // button state is set as soon as the view is created.
                    mBinding.btnLogin.isEnabled = it.isNotEmpty() && !mBinding.editPwd.text.isNullOrEmpty()
                }
                .subscribe()
        )

        disposables.add(
            mBinding.editPwd.textChanges()
                .doOnNext {
                    mBinding.btnLogin.isEnabled = it.isNotEmpty() && !mBinding.editEmail.text.isNullOrEmpty()
                }
                .subscribe()
        )

        disposables.add(
            viewModel.messageSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    // A message that arrives while the fragment has no context is dropped, with no
                    // toast.
                    context?.let { context ->
                        Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
                    }
                }
                .subscribe()
        )
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLoginEmailBinding {
        return FragmentLoginEmailBinding.bind(inflater.inflate(R.layout.fragment_login_email, container, false))
    }

    override fun onUnbind() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
