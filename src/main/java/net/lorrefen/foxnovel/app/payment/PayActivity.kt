/*
 * Hosts the payment screen by placing a PaymentFragment as the activity's whole content and
 * passing the launch extras on as fragment arguments. If the intent has a data URI, the source
 * page comes from its source_page query parameter; otherwise it comes from the source_page extra.
 * The fragment is added under its class's simple name, which is how onActivityResult finds it
 * again to forward results.
 */
package net.lorrefen.foxnovel.app.payment

import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf

import com.appsflyer.AppsFlyerLib
import com.bumptech.glide.EventLoggers

import net.lorrefen.foxnovel.BaseActivity

class PayActivity : BaseActivity() {

    /**
     * Stays "other" only when a data URI has no source_page parameter; with no data URI, a missing
     * extra gives an empty string instead.
     */
    var sourcePage: String = "other"

    companion object {
        const val DEFAULT_CODE = 0

        /** The top-up screen; opened from the reader it goes back by itself, with the book as the source. */
        fun createIntent(context: android.content.Context, fromReader: Boolean, bookId: String, sourcePage: String): Intent =
            Intent(context, PayActivity::class.java)
                .putExtra("auto_back", fromReader)
                .putExtra("source", bookId)
                .putExtra("source_page", sourcePage)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This looks up the tag used in onCreate; if no fragment is attached under it, the result
        // goes nowhere.
        val fragment = supportFragmentManager.findFragmentByTag(PaymentFragment::class.java.simpleName)
        fragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.data == null) {
            sourcePage = intent.getStringExtra("source_page") ?: ""
        } else {
            intent.data?.getQueryParameter("source_page")?.let {
                sourcePage = it
            }
        }
        // On recreation the fragment manager restores the existing fragment, so returning here
        // avoids stacking a second one, and the view_pay event is not logged again.
        if (savedInstanceState != null) return
        val transaction = supportFragmentManager.beginTransaction()
        val autoBack = intent.getBooleanExtra("auto_back", false)
        val source = intent.getStringExtra("source")
        val eventId = intent.getStringExtra("event_id")
        val eventType = intent.getStringExtra("event_type")
        // Replacing into android.R.id.content makes the fragment fill the window without a layout
        // of the activity's own.
        transaction.replace(android.R.id.content, PaymentFragment().apply {
            arguments = bundleOf(
                "auto_back" to autoBack,
                "source" to source,
                "source_page" to this@PayActivity.sourcePage,
                "event_id" to eventId,
                "event_type" to eventType
            )
        }, PaymentFragment::class.java.simpleName)
        transaction.commit()
        // for af track
        AppsFlyerLib.getInstance().logEvent(EventLoggers.appContext, "view_pay", null)
    }
}
