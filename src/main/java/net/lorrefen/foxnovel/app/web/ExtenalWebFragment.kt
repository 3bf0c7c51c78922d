/*
 * Hosts a WebView page whose URL and title-bar flag come from the fragment arguments and whose
 * menu dialog reports, refreshes or moves through history. onCreate reads the arguments, makes the
 * status bar transparent, loads the app label and registers a back-press callback. onViewCreated
 * builds the JsDelegate and BugFixer, registers three local broadcast receivers and sets up the
 * WebView. For app hosts it also enables JavaScript and DOM storage and exposes a JsBridge as
 * "AndroidProxy". It then loads the URL. mDelegate and mBugFixed exist only after onViewCreated,
 * and the pause, resume and destroy-view callbacks rely on that order.
 */
package net.lorrefen.foxnovel.app.web

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import net.lorrefen.foxnovel.BuildConfig
import app.binding.WebViewBinding
import group.deny.app.util.BugFixer
import group.deny.english.injection.RepositoryProvider
import jsbridge.JsBridge
import app.web.JsDelegate
import app.web.ReaderExitListener
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.library.BackPressCallback
import net.lorrefen.foxnovel.widgets.StatusLayoutLifecycleObserver
import org.json.JSONObject
import java.io.FileOutputStream

@SensorsDataFragmentTitle(
    title = "h5"
)
class ExtenalWebFragment() : BaseBindingFragment<WebViewBinding>() {
    /**
     * Read lazily from the "from_feed_back" argument; false when there are no arguments or the key
     * is missing.
     */
    val fromFeedBack: Boolean by lazy { arguments?.getBoolean("from_feed_back") ?: false }
    /**
     * Set only in onCreate from the "url" argument, so the fragment needs arguments, as
     * getInstance provides, before onViewCreated reads it.
     */
    lateinit var mUrl: String
    var showTitleBar: Boolean = false
    lateinit var mDelegate: JsDelegate
    val viewModel: WebViewModel by activityViewModels()


    /**
     * An item click forwards that item's "action" string to the page through mDelegate with an
     * empty JSON object, then dismisses the dialog; items without "action" only dismiss.
     */
    fun createMenuDialog():MenuDialog {

        val dialog = MenuDialog()
        dialog.onItemClickListener = {
            if (it.getString("action") != null) {
                mDelegate.sendAction(it.getString("action"), JSONObject())
            }
            dialog.dismiss()
        }
        dialog.onActionListener = {
            when (it) {
                Action.REPORT ->{
                    // Save a snapshot of the page to attach to the report
                    binding.webView.setDrawingCacheEnabled(true)
                    val bitmap = binding.webView.drawingCache
                    try {
                        val path = requireActivity().cacheDir.toString()+"/webview_snapshot.jpg"
                        val file = FileOutputStream(path)
                        val saved = file.use {
                            bitmap.compress(Bitmap.CompressFormat.JPEG,70,file)
                        }
                        bitmap.recycle()
                        if (saved) snapshotPath = path
                    }catch (e:Exception){
                        e.printStackTrace()
                        // On failure the report dialog still opens, just with a null photo_file.
                        snapshotPath = null
                    }
                    finally {
                        bitmap?.recycle()
                        binding.webView.setDrawingCacheEnabled(false)
                        binding.webView.destroyDrawingCache()
                    }
                         // The path is passed to the report dialog and then cleared, so a later
                         // report never picks up an older snapshot.
                         var url =  binding.webView.url
                                    WebReportDialog().apply {
                                        arguments = Bundle().apply {
                                            putString("web_url", url)
                                            putString("photo_file", snapshotPath)
                                        }
                                    }.show(childFragmentManager, null)
                                snapshotPath = null

                }
                Action.REFRESH -> {
                    // Resetting the bar to 0 and showing it before reload makes the progress
                    // display restart for the new load.
                    binding.progressBar.progress  = 0
                    binding.progressBar.isVisible = true
                    binding.webView.reload()
                }
                Action.BACK -> {
                    binding.webView.goBack()
                }
                Action.FORWARD -> {
                    binding.webView.goForward()
                }
                else -> {
                }
            }
        }
        return dialog
    }

    /**
     * Matches the domain itself or any subdomain: "m.readerapp.example" passes, while
     * "xreaderapp.example" fails because the suffix must start with a dot.
     */
    private fun isAppHost(host: String): Boolean =
        host == "readerapp.example" || host.endsWith(".readerapp.example")

    fun loadUrl(targetUrl: String) {
        val uri = Uri.parse(targetUrl)
        // A URL with no host, such as a relative string, loads nothing at all.
        uri.host?.let { host ->
            if (isAppHost(host)) {
                // appendQueryParameter adds rather than replaces, so "…/p?lang=en" becomes
                // "…/p?lang=en&user_id=…&lang=…" with both lang values present.
                val newUri = Uri.parse(targetUrl).buildUpon()
                    .appendQueryParameter("user_id", RepositoryProvider.getUserId().toString())
                    .appendQueryParameter("lang", RepositoryProvider.getLanguageTag())
                    .build()
                // These headers go only to app-host loads; other pages get none.
                val headers = mapOf(
                    "X-App-Channel" to BuildConfig.CHANNEL,
                    "X-App-Version" to BuildConfig.VERSION_NAME
                )
                binding.webView.loadUrl(newUri.toString(), headers)
            } else {
                binding.webView.loadUrl(targetUrl)
            }
        }
    }

    /**
     * All three receivers are created once per fragment, registered in onViewCreated and
     * unregistered in onDestroyView, so each registration pairs with one view lifecycle.
     */
    private val refreshReceiver = WebFragmentReceiver(this, 2)

    private val loginReceiver = WebFragmentReceiver(this, WebFragmentReceiver.TYPE_LOGIN)

    private val purchaseReceiver = WebFragmentReceiver(this, WebFragmentReceiver.TYPE_PAY_SUCCESS)

    var snapshotPath = null as String?

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
      // Request code 100 reloads only on RESULT_OK. Request code 2020 is forwarded to the child
      // tagged "PaymentDialogFragment" whatever the result code, and is ignored if that child is
      // absent.
      if(requestCode == 100 && resultCode == Activity.RESULT_OK){
          binding.webView.reload()
      }else if(requestCode == 2020){
          childFragmentManager.findFragmentByTag("PaymentDialogFragment")?.onActivityResult(requestCode,resultCode,data)
      }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.let {
            // OR-ing keeps the existing visibility flags while letting content draw under the
            // now-transparent status bar.
            it.window.decorView.systemUiVisibility = it.window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            it.window.statusBarColor = Color.TRANSPARENT
        }
        arguments?.apply {
            mUrl = getString("url", "")
            showTitleBar = getBoolean("show_title_bar")
        }
        // Falls back to an empty label when the application info can't be read
        var label: CharSequence = ""
        // Any exception leaves the label empty instead of failing creation.
        requireContext().applicationContext?.let { context ->
            try {
                val packageManager = context.packageManager
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                label = applicationInfo.loadLabel(packageManager)
            } catch (e: Exception) {
            }
        }
        appLabel = label.toString()

        // Passing this as the lifecycle owner removes the callback automatically when the fragment
        // is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, BackPressCallback(this))
    }

    /**
     * Created in onViewCreated. onResume adds its global-layout listener and onPause removes it,
     * so the two always alternate.
     */
    lateinit var mBugFixed: BugFixer

    /**
     * Filled by the JsBridge callback with whatever key the page passes; the value is always 1,
     * and a repeated key only overwrites its entry.
     */
    val callbackMap = LinkedHashMap<Any, Any>()


    override fun onDestroyView() {
        // BugFixer and the WebView are torn down before super, while the binding is still
        // reachable.
        mBugFixed.clean()
        binding.webView.destroy()
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loginReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(purchaseReceiver)
    }

    override fun onPause() {
        super.onPause()
        mBugFixed.removeOnGlobalLayoutListener()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBugFixed.addOnGlobalLayoutListener()
        binding.webView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mDelegate = JsDelegate(binding.webView)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver,IntentFilter("elritix.intent.action.ACTION_H5_REFRESH"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            loginReceiver,
            IntentFilter("elritix.intent.action.USER_LOGIN")
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(purchaseReceiver,IntentFilter("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS"))
        mBugFixed = BugFixer(requireActivity())
        Uri.parse(mUrl).let { uri ->
            uri.host?.let {  host ->
                if (isAppHost(host)) {
                    // Only app hosts get JavaScript, DOM storage, the custom user agent and the
                    // bridge; other pages keep default WebView settings.
                    mDelegate.webViewRef.get()?.settings?.javaScriptEnabled = true
                    binding.webView.settings.apply {

                        javaScriptEnabled = true
                        cacheMode = WebSettings.LOAD_DEFAULT
                        displayZoomControls = false
                        builtInZoomControls = false
                        domStorageEnabled = true
                        userAgentString = "ReaderApp/Android"
                        setSupportZoom(false)
                        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                    }
                    // Removing these names keeps them out of reach of page script on the
                    // JavaScript-enabled WebView.
                    binding.webView.removeJavascriptInterface("searchBoxJavaBridge_")
                    binding.webView.removeJavascriptInterface("accessibility")
                    binding.webView.removeJavascriptInterface("accessibilityTraversal")
                    val callback: (Any) -> Unit = {
                        callbackMap[it] = 1
                    }
                    mDelegate.webViewRef.get()?.let { webView ->
                        webView.addJavascriptInterface(
                            JsBridge(
                                webView.context
                            ).also {
                                it.callback = callback
                                it.host = ReaderExitListener(this@ExtenalWebFragment)
                            },
                            "AndroidProxy"
                        )
                    }
                }
            }
        }

        // The header shows only when the "show_title_bar" argument was true.
        binding.header.isVisible = showTitleBar

        statusLayoutHelper = StatusLayoutLifecycleObserver(binding.statusLayout)
        statusLayoutHelper.bind(viewLifecycleOwner)
        statusLayoutHelper.showErrorWithRetry(
            getString(R.string.something_went_wrong),
            ErrorPageClickListener(this, 0)
        )
        binding.toolbar.inflateMenu(R.menu.web_menu)
        binding.toolbar.setOnMenuItemClickListener(WebToolbarListener(this))
        binding.toolbar.setNavigationOnClickListener(ErrorPageClickListener(this,1))
        // First-party cookies are accepted globally, while third-party cookies are refused for
        // this WebView.
        CookieManager.getInstance().setAcceptCookie(true)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptThirdPartyCookies(binding.webView, false)
        binding.webView.run {
            // The clients are attached before loadUrl so the first load's callbacks reach them.
            webViewClient = ExternalWebViewClient(this@ExtenalWebFragment)
            webChromeClient = ExternalWebChromeClient(this@ExtenalWebFragment)
        }
        // Pull-to-refresh is disabled even though a listener is set; refreshing goes through the
        // menu's REFRESH action.
        binding.refreshLayout.isEnabled = false
        binding.refreshLayout.setOnRefreshListener(WebToolbarListener(this@ExtenalWebFragment))
        loadUrl(mUrl)
    }

    lateinit var statusLayoutHelper: StatusLayoutLifecycleObserver
    lateinit var appLabel: String

    companion object {
        /**
         * Packs url and showTitleBar into the arguments that onCreate reads back.
         */
        fun getInstance(url: String, showTitleBar: Boolean) = ExtenalWebFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putBoolean("show_title_bar", showTitleBar)
            }
        }

        /** The activity page's name for getInstance. */
        fun newInstance(url: String, showTitleBar: Boolean) = getInstance(url, showTitleBar)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebViewBinding {
        return WebViewBinding.bind(
            inflater.inflate(
                R.layout.external_web_frag,
                container,
                false
            )
        )
    }

    /** The "more" menu dialog, under the name the page bridge's tasks use. */
    fun createMoreDialog(): MenuDialog = createMenuDialog()
}
