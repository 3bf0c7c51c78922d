package net.lorrefen.foxnovel.app.web

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import android.webkit.WebView
import jsbridge.JsBridge
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import net.lorrefen.foxnovel.app.waitUntil

/** A web link opens the in-app web page, which loads the page the link names; its menu's Report (signed in) sends a report and toasts the backend's words. */
@RunWith(RobolectricTestRunner::class)
class ExternalWebActivityTest : SignedInTest() {
    @Test
    fun webLinkLoadsItsPage() {
        // The page's own titlebar=hide parameter is what hides the header checked below.
        val page = server.url + "help.html?titlebar=hide"
        val link = Uri.parse("foxnovelapp://app/url").buildUpon().appendQueryParameter("url", page).build()
        val activity = Robolectric.buildActivity(ExternalWebActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        assertEquals(page, shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        assertEquals(false, activity.findViewById<android.view.View>(R.id.header).isShown)
        // A page on the test server's host gets no AndroidProxy bridge.
        assertEquals(null, shadowOf(activity.findViewById<WebView>(R.id.web_view)).getJavascriptInterface("AndroidProxy"))
    }

    @Test
    fun appHostPageGetsTheReaderAndTheBridge() {
        // A page on this other host is handled as an app-host page and is given the reader's
        // details.
        val link = Uri.parse("foxnovelapp://app/url").buildUpon().appendQueryParameter("url", "https://readerapp.example/event").build()
        val activity = Robolectric.buildActivity(ExternalWebActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val web = shadowOf(activity.findViewById<WebView>(R.id.web_view))
        // The address starts with no query, so exactly these two names show that user_id and lang
        // were appended.
        assertEquals(setOf("user_id", "lang"), Uri.parse(web.lastLoadedUrl).queryParameterNames)
        // The load carries exactly these two extra headers.
        assertEquals(setOf("X-App-Channel", "X-App-Version"), web.lastAdditionalHttpHeaders.keys)
        assertTrue(web.getJavascriptInterface("AndroidProxy") is JsBridge)
    }

    @Test
    fun appHostPagesMenuItemsShowInTheMenuAndATapReachesThePage() {
        val link = Uri.parse("foxnovelapp://app/url").buildUpon().appendQueryParameter("url", "https://readerapp.example/event").build()
        val activity = Robolectric.buildActivity(ExternalWebActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val web = activity.findViewById<WebView>(R.id.web_view)
        // As the page's interactor_proxy.js hands its items (a WebView under Robolectric runs no script).
        (shadowOf(web).getJavascriptInterface("AndroidProxy") as JsBridge).setMenus("""[{"title":"Share","icon":"","action":"share"}]""")
        // Drains what setMenus posted to the main thread before the menu opens.
        shadowOf(Looper.getMainLooper()).idle()
        // The more action opens MenuDialog, and the idle that follows commits it into the
        // fragment's child manager.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.web_action_more, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("ExtenalWebFragment")!!
        val menu = fragment.childFragmentManager.fragments.filterIsInstance<MenuDialog>().single().mBinding
        // An unspecified measure and a 1000×200 layout make the list bind its rows, because
        // nothing else lays out the view here.
        val list = menu.externalMenuList.apply { measure(0, 0); layout(0, 0, 1000, 200) }
        assertEquals(true, list.isShown)
        assertEquals("Share", list.getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
        list.getChildAt(0).performClick()
        // The row's action is sent to the page as a guarded onAction call, with "share" and an
        // empty object.
        assertEquals("window.AndroidProxyInteractor && window.AndroidProxyInteractor.onAction(\"share\",{})", shadowOf(web).lastEvaluatedJavascript)
    }

    @Test
    fun pageErrorShowsTheErrorViewWhoseRetryReloads() {
        val link = Uri.parse("foxnovelapp://app/url").buildUpon().appendQueryParameter("url", server.url + "help.html").build()
        val activity = Robolectric.buildActivity(ExternalWebActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        val web = activity.findViewById<WebView>(R.id.web_view)
        // Calls the client's error callback directly, with an error code, a description and the
        // failing address, as a failed load would.
        shadowOf(web).webViewClient.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", server.url + "help.html")
        val desc = activity.findViewById<android.widget.TextView>(R.id.state_error_desc)
        assertEquals(true, desc.isShown)
        // The error view shows the app's generic text, not the description passed in.
        assertEquals(activity.getString(R.string.something_went_wrong), desc.text.toString())
        activity.findViewById<android.view.View>(R.id.state_error_retry).performClick()
        // One retry click causes exactly one reload.
        assertEquals(1, shadowOf(web).reloadInvocations)
    }

    @Test
    fun reportFromTheMenuToastsTheBackendsWords() {
        val link = Uri.parse("foxnovelapp://app/url").buildUpon().appendQueryParameter("url", server.url + "help.html").build()
        val activity = Robolectric.buildActivity(ExternalWebActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.web_action_more, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Sized within the screen as a device lays it out (under Robolectric the WebView takes no frame from layout()), so Report can snapshot it.
        with(activity.resources.displayMetrics) { activity.findViewById<WebView>(R.id.web_view).apply { right = widthPixels; bottom = heightPixels / 2 } }
        val fragment = activity.supportFragmentManager.findFragmentByTag("ExtenalWebFragment")!!
        // Report snapshots the WebView and opens WebReportDialog in the same child manager.
        fragment.childFragmentManager.fragments.filterIsInstance<MenuDialog>().single().mBinding.reportButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val report = fragment.childFragmentManager.fragments.filterIsInstance<WebReportDialog>().single().binding
        report.reportErrorEditInput.setText("The page stays blank")
        // Submit sends the typed text to the backend, whose answer comes back as a toast.
        report.submit.performClick()
        // Waits for any toast at all, then checks that it holds the backend's words.
        waitUntil("the report's answer") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Thanks, your report was sent", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reportWithNoSnapshotStillOpensTheReport() {
        val link = Uri.parse("foxnovelapp://app/url").buildUpon().appendQueryParameter("url", server.url + "help.html").build()
        val activity = Robolectric.buildActivity(ExternalWebActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.web_action_more, 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Left unsized, the WebView gives no drawing cache, as for a page too large to draw.
        val fragment = activity.supportFragmentManager.findFragmentByTag("ExtenalWebFragment")!!
        fragment.childFragmentManager.fragments.filterIsInstance<MenuDialog>().single().mBinding.reportButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // With no snapshot, the report still opens and its "photo_file" argument is null.
        assertEquals(null, fragment.childFragmentManager.fragments.filterIsInstance<WebReportDialog>().single().arguments!!.getString("photo_file"))
    }
}
