/*
 * Runs the social login screen, which has Facebook, LINE, Google and email buttons, a sign-in or
 * sign-up mode chosen by isSignIn and applied by updateTexts, and tappable link text. Tokens from
 * the AuthManager callbacks go to the SocialLoginViewModel login calls. That view model's
 * loginResults stream, handled on the main thread, drives the loading dialog, toasts, analytics,
 * the login broadcast, the activity result, an optional deep link and leaving the screen. The view
 * model must exist from onAttach before onViewCreated subscribes. The subscription lives in
 * disposables until onDestroyView.
 */
package net.lorrefen.foxnovel.app.login

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.elritix.data.DataUtils
import app.binding.LoginActivityBinding
import deeplink.DeepLinkHandler
import gravity.CustomGravitySensor
import gravity.GravityPage
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import group.deny.snsauth.AuthManager
import group.deny.snsauth.AuthType
import group.deny.snsauth.SnsAuthConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.view.LoadingDialog
import org.json.JSONObject
import app.state.ErrorState
import app.state.LoadingState2 as LoadingState
import app.state.SuccessState

/**
 * Reports itself to the analytics SDK's automatic screen tracking through getScreenUrl and
 * getTrackProperties.
 */
class LoginFragment : BaseBindingFragment<LoginActivityBinding>(), ScreenAutoTracker {
    /**
     * Lazy because getString needs an attached fragment; the first access is in onViewCreated,
     * when the callbacks are set.
     */
    val authManager by lazy {
        AuthManager(childFragmentManager, SnsAuthConfig(childFragmentManager).apply {
            googleClientId = getString(R.string.google_client_id)
            lineChannelId = getString(R.string.line_channel_id)
        })
    }
    /**
     * Created in onViewCreated; the result stream and auth callbacks use it, so touching it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var mLoadingDialog: LoadingDialog
    private lateinit var mViewModel: SocialLoginViewModel
    /**
     * Starts false, so the screen opens in sign-up mode; updateTexts must run after it changes for
     * the views to follow.
     */
    var isSignIn = false
    /**
     * Falls back to "other" when the activity intent has no "source_page"; it is sent with every
     * trackLogin call.
     */
    private val source by lazy { requireActivity().intent.getStringExtra("source_page") ?: "other" }
    /**
     * False when arguments or the key are absent; when true, the toolbar shows a finishing menu
     * instead of a back arrow, and success pops the back stack instead of pressing back.
     */
    val showSkip: Boolean by lazy {
        arguments?.getBoolean("show_skip", false) ?: false
    }
    /**
     * Empty when the intent has no "login_uri", which skips deep link handling after a successful
     * login.
     */
    private val loginUri: String by lazy {
        requireActivity().intent.getStringExtra("login_uri") ?: ""
    }

    override fun getScreenUrl(): String {
        return "login"
    }

    override fun getTrackProperties(): JSONObject? {
        // The escaped dollar makes the key the literal text "$title" rather than a string
        // template.
        return JSONObject().put("\$title", "login")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Scoped to this fragment, and created here so it exists before onViewCreated subscribes
        // to loginResults.
        mViewModel = ViewModelProvider(this)[SocialLoginViewModel::class.java]
    }

    override fun onDestroyView() {
        // Drops the result subscription before the view goes, so later emissions can't touch the
        // binding or dialog of a destroyed view.
        disposables.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CustomGravitySensor.getInstance().requestGravity(requireContext(), GravityPage.PAGE_LOGIN)
        binding.loginGoogle.visibility = View.VISIBLE
        // A clickable root consumes taps on empty areas so they don't fall through to views
        // beneath this fragment.
        binding.root.setOnClickListener { }
        if (showSkip) {
            binding.toolbar.navigationIcon = null
            binding.toolbar.inflateMenu(R.menu.login_menu)
            binding.toolbar.setOnMenuItemClickListener {
                requireActivity().finish()
                // Returning true marks the menu click as handled.
                return@setOnMenuItemClickListener true
            }
        }
        mLoadingDialog = LoadingDialog(requireContext())
        val span = SpannableString(binding.loginHint.text)
        val color = Color.parseColor("#FF888880")
        val linkColor = Color.parseColor("#FF538AE8")
        val clickSpan = LoginLinkSpan(this, color, linkColor, 0)
        // The link runs from the first newline to the end, so the hint text must contain a
        // newline; otherwise indexOf gives -1 and setSpan throws. For "ab\ncd" the span covers
        // indices 2 to 5.
        span.setSpan(clickSpan, span.indexOf("\n"), span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        applyLayoutClick(binding.loginHint)
        binding.loginHint.text = span

        val signupSpan = SpannableString(resources.getString(R.string.sign_up_tips))
        val signupColor = Color.parseColor("#FF737373")
        val signupLinkColor = Color.parseColor("#FFA50000")
        // The link covers the last seven characters; a 30-character string gets the span from 23
        // to 30.
        signupSpan.setSpan(LoginLinkSpan(this, signupColor, signupLinkColor, 2),
            signupSpan.length - 7, signupSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        applyLayoutClick(binding.signupTipsText)
        binding.signupTipsText.text = signupSpan

        val signInSpan = SpannableString(resources.getString(R.string.sign_in_tips))
        val signInColor = Color.parseColor("#FF737373")
        val signInLinkColor = Color.parseColor("#FFA50000")
        // Same seven-character rule as the sign-up tip, applied to the sign-in string.
        signInSpan.setSpan(LoginLinkSpan(this, signInColor, signInLinkColor, 1),
            signInSpan.length - 7, signInSpan.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        applyLayoutClick(binding.loginTipsText)
        binding.loginTipsText.text = signInSpan

        // With isSignIn still false, this hides the LINE, email and sign-in tip views and shows
        // the sign-up tip.
        updateTexts()
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.loginFacebook.setOnClickListener(LoginFragmentClickListener(this, 2))
        binding.loginLine.setOnClickListener(LoginFragmentClickListener(this, 3))
        binding.loginGoogle.setOnClickListener(LoginFragmentClickListener(this, 4))
        binding.loginEmail.setOnClickListener(LoginFragmentClickListener(this, 0))

        // hide keeps this subscriber from reaching the source itself, and observeOn moves the
        // dialog and toast work onto the main thread.
        val result = mViewModel.loginResults
            .hide()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when {
                    // Loading and success are matched by equality; errors are matched by type
                    // because each ErrorState carries its own desc and code.
                    it.state == LoadingState -> {
                        mLoadingDialog.setMessage(getString(R.string.sign_in_signing))
                        mLoadingDialog.show()
                    }
                    it.state == SuccessState -> {
                        mLoadingDialog.dismiss()
                        AppUtils.toast(requireContext(), getString(R.string.login_successful))
                        com.bumptech.glide.EventLoggers.logLogin()
                        // With no app config, no user id is bound for analytics.
                        RepositoryProvider.getAppConfig()?.let {
                            SensorsAnalytics.loginUser(it.userId)
                        }
                        // first chooses register versus login tracking (only a true flag is a
                        // register; the login answer holds the user there); second is the channel name.
                        val pair = it.data as Pair<*, String>?
                        pair?.let {
                            if (it.first == true) {
                                SensorsAnalytics.trackRegister(it.second)
                            } else {
                                SensorsAnalytics.trackLogin(it.second, source, null, true)
                            }
                        }
                        AppUtils.sendLoginBroadcast(requireContext())
                        // The result is set before leaving, so the caller sees RESULT_OK.
                        activity?.setResult(Activity.RESULT_OK)
                        if (!loginUri.isNullOrBlank()) {
                            DeepLinkHandler().handle(requireContext(), loginUri, source)
                        }
                        if (showSkip) {
                            requireActivity().supportFragmentManager.popBackStack()
                        } else {
                            activity?.onBackPressed()
                        }
                    }
                    it.state is ErrorState -> {
                        mLoadingDialog.dismiss()
                        AppUtils.toast(requireContext(), requireContext().errorHint((it.state as ErrorState).desc, (it.state as ErrorState).code))
                        val pair = it.data as Pair<Boolean, String>?
                        when ((it.state as ErrorState).code) {
                            -2 -> DataUtils.appendInt((it.state as ErrorState).code, "n~")
                            -1 -> DataUtils.appendInt((it.state as ErrorState).code, "n~")
                            else -> DataUtils.appendInt((it.state as ErrorState).code, "s~")
                        }.apply {
                            pair?.let {
                                SensorsAnalytics.trackLogin(it.second, source, this, false)
                            }
                        }
                    }
                }
            }
            .subscribe()
        disposables.addAll(result)

        // A missing "token" entry is sent as an empty string, and a Twitter result starts no
        // login.
        authManager.onSuccess = { accessToken, authType ->
            when (authType) {
                AuthType.AUTH_TYPE_FACEBOOK -> mViewModel.doFacebookLogin(accessToken["token"].orEmpty())
                AuthType.AUTH_TYPE_GOOGLE -> mViewModel.doGoogleLogin(accessToken["token"].orEmpty())
                AuthType.AUTH_TYPE_LINE -> mViewModel.doLineLogin(accessToken["token"].orEmpty())
                AuthType.AUTH_TYPE_TWITTER -> {
                }
            }
        }
        // On failure, the dialog is closed, a toast is shown, and the failure is tracked with "t~"
        // followed by the SDK code.
        authManager.onFailure = { code, authType ->
            mLoadingDialog.dismiss()
            AppUtils.toast(requireContext(), getString(R.string.sign_in_failed))
            SensorsAnalytics.trackLogin(authType.getAuthTypeName(), source, "t~$code", false)
        }
        // Same as failure but without a toast, so a user cancel ends silently apart from tracking.
        authManager.onCancel = { code, authType ->
            mLoadingDialog.dismiss()
            SensorsAnalytics.trackLogin(authType.getAuthTypeName(), source, "t~$code", false)
        }
    }

    /**
     * Gives the name sent with failure and cancel tracking. Because this when is an expression
     * with no else branch, it compiles only while these four cases cover every AuthType.
     */
    private fun AuthType.getAuthTypeName(): String {
        return when (this) {
            AuthType.AUTH_TYPE_GOOGLE -> "google"
            AuthType.AUTH_TYPE_TWITTER -> "twitter"
            AuthType.AUTH_TYPE_FACEBOOK -> "facebook"
            AuthType.AUTH_TYPE_LINE -> "line"
        }
    }

    /**
     * Google and Facebook stay visible in both modes with their texts swapped, while LINE, email
     * and the sign-in tip show only in sign-in mode. The sign-up tip shows only in sign-up mode.
     */
    internal fun updateTexts() {
        binding.loginGoogleText.text = if (isSignIn) resources.getString(R.string.sign_in_button_google) else resources.getString(R.string.sign_up_google)
        binding.loginFacebookText.text = if (isSignIn) resources.getString(R.string.sign_in_button_facebook) else resources.getString(R.string.sign_up_facebook)
        binding.signInTitle.text = if (isSignIn) resources.getString(R.string.sign_in_title) else resources.getString(R.string.sign_up_title)
        binding.loginLine.visibility = if (isSignIn) View.VISIBLE else View.GONE
        binding.loginEmail.visibility = if (isSignIn) View.VISIBLE else View.GONE
        binding.loginTipsText.visibility = if (isSignIn) View.VISIBLE else View.GONE
        binding.signupTipsText.visibility = if (isSignIn) View.GONE else View.VISIBLE
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LoginActivityBinding {
        // Passing false leaves adding the view to the container to the fragment host.
        return LoginActivityBinding.inflate(inflater, container, false)
    }

    /** Lets the link spans in a text view take taps. */
    private fun applyLayoutClick(view: android.widget.TextView) {
        view.movementMethod = android.text.method.LinkMovementMethod.getInstance()
        // A transparent highlight removes the colored background a link would otherwise show while
        // pressed.
        view.highlightColor = android.graphics.Color.TRANSPARENT
    }
}
