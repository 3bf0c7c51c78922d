/*
 * Shows a web page in a fragment. launch sends an implicit intent restricted to this app's
 * package, carrying the address in a url query parameter, and onCreate reads it back.
 */
package net.lorrefen.foxnovel.app.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.R

import net.lorrefen.foxnovel.app.web.ExtenalWebFragment as ActWebFragment

class ActWebActivity : BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the fragment found by the tag used when adding it; if it is missing or of
        // another type, the result is dropped.
        val fragment = supportFragmentManager.findFragmentByTag("ActWebFragment")
        if (fragment != null && fragment is ActWebFragment) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        // Falls back to the "url" extra when the intent has no data URI; a missing value in either
        // case becomes an empty string.
        val url = if (data == null) {
            intent.getStringExtra("url") ?: ""
        } else {
            data.getQueryParameter("url") ?: ""
        }
        // On recreation the fragment manager restores the fragment itself, so it is only added on
        // first creation.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(android.R.id.content,
                ActWebFragment.newInstance(url, true), "ActWebFragment").commit()
    }

    companion object {
        @JvmStatic
        fun launch(context: Context, url: String) {
            val intent = Intent("elritix.intent.action.NAVIGATION")
            intent.addCategory("android.intent.category.DEFAULT")
            // appendQueryParameter encodes the trimmed url, and getQueryParameter in onCreate
            // decodes it.
            val dataUri = Uri.Builder().authority(context.getString(R.string.navigation_uri_host))
                .scheme(context.getString(R.string.navigation_uri_scheme))
                .path("act")
                .appendQueryParameter("url", url.trim()).build()
            intent.data = dataUri
            intent.setPackage(context.packageName)
            context.startActivity(intent)
        }
    }
}
