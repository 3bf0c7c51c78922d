package com.elritix.data.drawer.cache

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Opens the login screen; callers add extras such as source_page and login_uri. */
object LoginIntentFactory {
    fun createLoginIntent(context: Context): Intent =
        Intent().setClassName(context, "net.lorrefen.foxnovel.app.login.LoginActivity")

    /** The same intent under the name the payment screen calls. */
    fun loginIntent(context: Context): Intent = createLoginIntent(context)

    fun launch(context: Context) {
        val intent = createLoginIntent(context)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
