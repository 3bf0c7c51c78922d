/*
 * Shows ExtenalWebFragment full screen. A deep link supplies the page URL in its "url" query
 * parameter, and an in-app start supplies it in the "url" extra. The fragment's title bar is
 * turned off when that page URL has titlebar=hide. The fragment is added under the tag
 * "ExtenalWebFragment", and onActivityResult uses that tag to find it.
 */
package net.lorrefen.foxnovel.app.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseConfigActivity

/**
 * 该app外 web容器
 */
@SensorsDataIgnoreTrackAppViewScreen
class ExternalWebActivity : BaseConfigActivity() {
    companion object {
        const val FLAG_DEFAULT = 0x0
        /** The request code callers that wait for this screen's result start it with. */
        const val requestCode = 0x10
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The fragment is found by the tag set in onCreate and is handed each result, so it sees
        // results even for launches that go through the activity.
        val f = supportFragmentManager.findFragmentByTag("ExtenalWebFragment")
        if (f != null && f is ExtenalWebFragment) {
            f.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With neither a deep link nor an extra, url is empty, and an empty URL reaches the
        // fragment.
        val url: String = if (intent.data == null) {
            //app内跳转，url从intent传过来
            intent.getStringExtra("url")  ?: ""
        } else {
            intent.data?.getQueryParameter("url") ?: ""
        }
        val shoudTitlebar = Uri
            .parse(url)
            .getQueryParameter("titlebar") ?: ""
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // A page URL ending in ?titlebar=hide gives "hide", which passes false. A missing
        // parameter gives "", which passes true.
        val f = ExtenalWebFragment.getInstance(url, shoudTitlebar != "hide")
        transaction.replace(android.R.id.content, f, "ExtenalWebFragment")
        // On recreation the fragment manager brings back the existing fragment. The transaction
        // and fragment built above are therefore left uncommitted.
        if (savedInstanceState == null) transaction.commit()
    }
}
