/*
 * Shows and edits the signed-in user's account links: third-party sign-ins (Facebook, Google,
 * LINE, Apple) and a bound email address. onViewCreated wires the click handlers and subscribes,
 * on the main thread, to subjects of two fragment-scoped view models. User info flows into
 * setUpUser, account lists into setUpBindAccounts, and email-code results into the email setup
 * dialog. A platform counts as linked when its name label is visible, which setUpBindAccounts
 * sets. showUnbindDialog relies on the counts that method stores and on mUser, so both must have
 * run before an unbind click. Successful binds and unbinds mark the host activity's result as OK.
 */
package net.lorrefen.foxnovel.app.settings.account

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.work.ErrorMessages
import com.jakewharton.rxbinding3.widget.textChanges
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import app.binding.BindAccountBinding
import group.deny.app.util.ToastUtil
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import group.deny.snsauth.SnsAuthConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import app.feedback.data.AccountLink
import app.feedback.data.ApiStatus
import app.feedback.data.UserInfo
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.search.ViewModelFactory
import net.lorrefen.foxnovel.app.settings.email.EmailBindState
import net.lorrefen.foxnovel.app.settings.email.EmailSetupDialog
import net.lorrefen.foxnovel.app.settings.email.EmailState
import net.lorrefen.foxnovel.view.LoadingDialog
import app.state.ComponentResource
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState
import dao.EmailFormatter

/**
 * Registers the screen with the Sensors Data analytics SDK under this title; the layout is
 * inflated as BindAccountBinding through createBinding.
 */
@SensorsDataFragmentTitle(title = "account_settings")
class AccountSettingFragment : BaseBindingFragment<BindAccountBinding>() {

    /**
     * Created in onViewCreated; the auth callbacks and result handlers show and dismiss it, so
     * none of them may fire before that.
     */
    lateinit var mLoadingDialog: LoadingDialog
    /**
     * Set only by setUpUser; reading it earlier, as showUnbindDialog does, throws because the
     * property is lateinit.
     */
    private lateinit var mUser: UserInfo
    /**
     * Number of entries in the last list given to setUpBindAccounts, duplicates and unknown
     * platforms included; 0 for a null list.
     */
    private var bindAccountCount = 0
    private var hasAppleBind = false
    /**
     * Raw bound address; the field shows it through EmailFormatter, and the edit path puts this
     * unformatted value back into the field.
     */
    internal var email = ""
    /**
     * Created on first access and scoped to this fragment, so the same instance lives as long as
     * the fragment's ViewModelStore.
     */
    val mViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(3))[AccountSettingViewModel::class.java]
    }
    private val mEmailModel by lazy {
        ViewModelProvider(this, ViewModelFactory(4))[EmailViewModel::class.java]
    }
    internal var emailBindState = EmailBindState.NOT_BIND
    /**
     * Held as a Lazy rather than delegated; the first .value read, in onViewCreated, builds the
     * config with the Google and LINE ids from resources, so that read needs an attached fragment.
     */
    val authManager = lazy {
        val config = SnsAuthConfig(childFragmentManager)
        config.googleClientId = getString(R.string.google_client_id)
        config.lineChannelId = getString(R.string.line_channel_id)
        AuthManager(childFragmentManager, config)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): BindAccountBinding {
        return BindAccountBinding.inflate(inflater, container, false)
    }

    /**
     * Picks the warning text, and whether the confirm button is hidden, from the email state and
     * the stored link counts. With no email and one link, the without-Apple text is shown and the
     * button is hidden. "apple" with no email and two or more links is allowed. No email with two
     * links, one of them Apple, unbinding google, shows the with-Apple text and stays blocked. An
     * email, or no email with only google and line, gives the generic text and allows it.
     */
    fun showUnbindDialog(platfrom: String) {
        val dialog = UnbindConfirmDialog()
        val hasEmail = mUser.emailBound && mUser.email.isNotEmpty()
        // true when unbinding would leave the user without any way to sign in
        var cannotUnbind = true
        if (!hasEmail && bindAccountCount <= 1) {
            dialog.message = String.format(getString(R.string.account_unbind_dialog_other_without_apple), platfrom)
        } else if (platfrom == "apple") {
            dialog.message = getString(R.string.account_unbind_dialog_apple)
            cannotUnbind = false
        } else if (!hasEmail && bindAccountCount == 2 && hasAppleBind) {
            dialog.message = String.format(getString(R.string.account_unbind_dialog_other_with_apple), platfrom)
        } else if (hasEmail || bindAccountCount != 1) {
            dialog.message = getString(R.string.account_unbind_dialog_des)
            cannotUnbind = false
        } else {
            dialog.message = String.format(getString(R.string.account_unbind_dialog_other_without_apple), platfrom)
        }
        // Confirming calls the view model's unbindPlatform; its result comes back through
        // bindAccountsSubject to this fragment's unbindPlatform.
        dialog.hideButton = cannotUnbind
        dialog.setDialogOnClickListener { mViewModel.unbindPlatform(platfrom) }
        dialog.show(childFragmentManager, "UnbindConfirmDialog")
    }

    /**
     * Returns the email row to its read-only look: formatted address, no focus, keyboard hidden
     * via the field's window token, send flag cleared and the edit label restored.
     */
    fun resetEmailField() {
        binding.emailName.setText(EmailFormatter.format(email))
        binding.emailName.clearFocus()
        emailCodeSending = false
        val v = binding.emailName
        val token = v.windowToken
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, 0)
        binding.bindEmail.text = getString(R.string.account_email_edit)
    }

    @SuppressLint("SetTextI18n")
    fun setUpBindAccounts(result: List<AccountLink>?) {
        bindAccountCount = result?.size ?: 0
        result?.forEach { accountLink ->
            val platform = accountLink.platform
            val value = accountLink.value
            when (platform) {
                "facebook" -> binding.facebookName.text = "(${value})"
                "google" -> binding.googleName.text = "(${value})"
                "line" -> binding.lineName.text = "(${value})"
                "apple" -> {
                    binding.linkToApple.visibility = View.VISIBLE
                    binding.appleName.text = if (value.isEmpty()) "" else "($value)"
                }
            }
        }
        // Unbound rows are hidden and their text emptied, so the click handlers, which test label
        // visibility, start a sign-in instead of offering an unbind.
        val accounts = result?.map { it.platform }
        val google = accounts?.contains("google") ?: false
        val facebook = accounts?.contains("facebook") ?: false
        val line = accounts?.contains("line") ?: false
        hasAppleBind = accounts?.contains("apple") ?: false
        // google
        binding.googleName.visibility = if (google) View.VISIBLE else View.GONE
        if (!google) binding.googleName.text = ""
        binding.googleSwitch.isChecked = google
        // facebook
        binding.facebookName.visibility = if (facebook) View.VISIBLE else View.GONE
        if (!facebook) binding.facebookName.text = ""
        binding.facebookSwitch.isChecked = facebook
        // line
        binding.lineName.visibility = if (line) View.VISIBLE else View.GONE
        if (!line) binding.lineName.text = ""
        binding.lineSwitch.isChecked = line
        // Apple
        if (!hasAppleBind) {
            binding.appleName.text = ""
            binding.linkToApple.visibility = View.GONE
        } else {
            binding.linkToApple.visibility = View.VISIBLE
        }
        binding.appleSwitch.isChecked = hasAppleBind
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding.linkToGoogle.visibility = View.VISIBLE
        } catch (e: ClassNotFoundException) {
            binding.linkToGoogle.visibility = View.GONE
        }
        mLoadingDialog = LoadingDialog(requireContext())
        binding.toolbar.setNavigationOnClickListener { v -> activity?.finish() }
        binding.bindEmail.setOnClickListener {
            if (emailBindState == EmailBindState.HAS_BIND) {
                // editable again
                binding.emailName.isEnabled = true
                binding.emailName.setText(email)
                binding.emailName.requestFocus()
                binding.emailName.setSelection(binding.emailName.text?.length ?: 0)
                emailBindState = EmailBindState.EDIT_BIND
                val imm: InputMethodManager = binding.emailName.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(binding.emailName, 0)
            } else if (emailBindState == EmailBindState.EDIT_BIND) {
                // submit the edited address
                newEmail = binding.emailName.text.toString()
                mEmailModel.sendBindEmailCode(newEmail, emailType)
            } else {
                newEmail = binding.emailName.text.toString()
                binding.emailCodeProgress.visibility = View.VISIBLE
                binding.bindEmail.isClickable = false
                mEmailModel.sendBindEmailCode(newEmail, emailType)
            }
        }
        // The email button runs the full bind and change flow (NOT_BIND binds a first address, HAS_BIND changes it).
        binding.bindEmail.setOnClickListener(AccountSettingClickListener(this, AccountSettingActivity.DEFAULT_VALUE + 1))

        // A visible label means linked, so the click offers an unbind. Otherwise it starts the
        // platform's sign-in, whose token reaches bindAccount through onSuccess.
        binding.linkToFacebook.setOnClickListener { v ->
            val arg = binding.facebookName.visibility == View.VISIBLE
            if (arg) {
                showUnbindDialog("facebook")
                return@setOnClickListener
            }
            authManager.value.authenticate(AuthType.AUTH_TYPE_FACEBOOK)
        }
        binding.linkToGoogle.setOnClickListener { v ->
            val arg = binding.googleName.visibility == View.VISIBLE
            if (arg) {
                showUnbindDialog("google")
                return@setOnClickListener
            }
            authManager.value.authenticate(AuthType.AUTH_TYPE_GOOGLE)
        }
        binding.linkToLine.setOnClickListener { v ->
            val arg = binding.lineName.visibility == View.VISIBLE
            if (arg) {
                showUnbindDialog("line")
                return@setOnClickListener
            }
            authManager.value.authenticate(AuthType.AUTH_TYPE_LINE)
        }
        // Apple has no sign-in branch here; when its label is hidden the click does nothing.
        binding.linkToApple.setOnClickListener { v ->
            val arg = binding.appleName.visibility == View.VISIBLE
            if (arg) {
                showUnbindDialog("apple")
            }
        }

        // email; text changes are observed but not acted upon
        disposables.add(binding.emailName.textChanges()
            .doOnNext { }
            .subscribe())

        // Every stream switches to the main thread before touching views or dialogs; the error
        // stream always passes code 0 to the message lookup.
        disposables.addAll(viewModel_userInfo(),
            mViewModel.bindResultSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { refreshBindAccount(it) }
                .subscribe(),
            mViewModel.bindAccountsSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { unbindPlatform(it) }
                .subscribe(),
            mViewModel.errorSubject.hide()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { mLoadingDialog.dismiss(); ToastUtil.show(requireContext(), ErrorMessages.errorText(requireContext(), it, 0)) }
        )
        // Cancel and failure only close the loading dialog; failure also shows the generic link
        // error.
        authManager.value.onCancel = { _, _ -> mLoadingDialog.dismiss() }
        authManager.value.onFailure = { _, _ ->
            mLoadingDialog.dismiss()
            var message = getString(R.string.link_in_failed)
            ToastUtil.show(requireContext(), message)
        }
        // Maps the auth type to the platform string the view model expects. A missing "token"
        // entry is sent as an empty string, and any other type is ignored.
        authManager.value.onSuccess = { token, authType ->
            when(authType) {
                AuthType.AUTH_TYPE_FACEBOOK -> mViewModel.bindAccount(token["token"].orEmpty(), "facebook")
                AuthType.AUTH_TYPE_GOOGLE -> mViewModel.bindAccount(token["token"].orEmpty(), "google")
                AuthType.AUTH_TYPE_LINE -> mViewModel.bindAccount(token["token"].orEmpty(), "line")
                else -> {}
            }
        }
        // Code-sent events open the email setup dialog; code errors restore the send button.
        disposables.add(mEmailModel.codeSentSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { sendCodeResult(it) }
            .subscribe())
        disposables.add(mEmailModel.codeErrorSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { errorResult(it) }
            .subscribe())
    }

    /**
     * Assumes each user-info event carries a UserInfo in data; the cast fails otherwise.
     */
    private fun viewModel_userInfo() = mViewModel.userInfoSubject.hide()
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { setUpUser(it.data as UserInfo) }

    /**
     * Drives the loading dialog for a bind. Loading shows it. Success closes it, marks the
     * activity result OK and redraws the rows from the list in the event. Error shows the server
     * message.
     */
    private fun refreshBindAccount(it: ComponentResource<*>) {
        when (val state = it.state) {
            LoadingState -> {
                mLoadingDialog.setMessage(getString(R.string.account_linking))
                mLoadingDialog.show()
            }
            SuccessState -> {
                mLoadingDialog.dismiss()
                ToastUtil.show(requireContext(), "Bind account successful")
                requireActivity().setResult(Activity.RESULT_OK)
                setUpBindAccounts(it.data as List<AccountLink>)
            }
            is ErrorState -> {
                // Bind fail
                mLoadingDialog.dismiss()
                val message = ErrorMessages.errorText(requireContext(), state.message, state.code)
                ToastUtil.show(requireContext(), message)
            }
        }
    }

    /**
     * Loading is ignored; on success the rows are redrawn from the view model's bindAccounts, not
     * from the event's data.
     */
    private fun unbindPlatform(it: ComponentResource<*>) {
        when (val state = it.state) {
            LoadingState -> { }
            SuccessState -> {
                setUpBindAccounts(mViewModel.bindAccounts as List<AccountLink>)
                requireActivity().setResult(Activity.RESULT_OK)
                ToastUtil.show(requireContext(), "Unbind successfully")
            }
            is ErrorState -> {
                val message = ErrorMessages.errorText(requireContext(), state.message, state.code)
                ToastUtil.show(requireContext(), message)
            }
        }
    }

    /**
     * True while a code request is in flight; cleared by resetEmailField, sendCodeResult and
     * errorResult.
     */
    internal var emailCodeSending = false

    /**
     * The status value is not read. For any type except "reset_pass", the spinner is removed, the
     * button re-enabled and EmailSetupDialog opened with the pending address and type as
     * arguments. For "reset_pass" nothing changes here.
     */
    private fun sendCodeResult(status: ApiStatus) {
        if (emailType != "reset_pass") {
            binding.emailCodeProgress.visibility = View.GONE
            binding.bindEmail.isClickable = true
            emailCodeSending = false
            val dialog = EmailSetupDialog()
            dialog.arguments = bundleOf(Pair("email", newEmail),Pair("type", emailType))
            dialog.show(childFragmentManager, "EmailSetupDialog")
        }
    }

    /**
     * The spinner and toast are handled only while the email model is in SEND_CODE; the sending
     * flag is cleared in every state.
     */
    private fun errorResult(apiStatus: ApiStatus) {
        if (mEmailModel.emailState.value == EmailState.SEND_CODE) {
            binding.emailCodeProgress.visibility = View.GONE
            binding.bindEmail.isClickable = true
            val message = ErrorMessages.errorText(requireContext(), apiStatus.message, apiStatus.code)
            ToastUtil.show(requireContext(), message)
        }
        emailCodeSending = false
    }

    /**
     * Internal, so other classes in this module may read and set the request type and the address
     * being submitted.
     */
    internal var emailType = ""
    internal var newEmail = ""

    /**
     * Stores the user for showUnbindDialog and sets the email row; the field stays disabled in
     * both cases. A bound, non-empty address enters HAS_BIND and keeps its raw form in email.
     * Otherwise the state is NOT_BIND and a hint is shown.
     */
    fun setUpUser(user: UserInfo) {
        mUser = user
        if (mUser.emailBound && mUser.email.isNotEmpty()) {
            val email = mUser.email
            binding.emailName.setText(EmailFormatter.format(email))
            binding.emailName.isEnabled = false
            this.email = email
            emailBindState = EmailBindState.HAS_BIND
            binding.bindEmail.text = getString(R.string.account_email_edit)
        } else {
            emailBindState = EmailBindState.NOT_BIND
            binding.emailName.isEnabled = false
            binding.emailName.hint = getString(R.string.account_email_to_connect)
            binding.bindEmail.text = getString(R.string.account_email_edit)
        }
    }

    /**
     * Each read wraps the same fragment-scoped instance in a new, already-initialized Lazy,
     * creating the model on first use.
     */
    internal val emailViewModel: Lazy<EmailViewModel> get() = lazyOf(mEmailModel)

    /** The view model, under the name the unbind dialog's listener reads. */
    val viewModel get() = mViewModel
}
