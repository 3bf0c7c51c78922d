package com.google.android.gms.measurement.internal

import android.content.Context
import android.content.Intent
import net.lorrefen.foxnovel.app.payment.PayActivity

/**
 * The app's opener for the top-up screen; the last Int is the mask of arguments left at their
 * defaults, not read since every argument is passed.
 */
object PayNavigator {
    @JvmStatic
    fun payIntent(context: Context, autoBack: Boolean, source: String?, sourcePage: String?, mask: Int): Intent =
        Intent(context, PayActivity::class.java)
            .putExtra("auto_back", autoBack)
            .putExtra("source", source)
            .putExtra("source_page", sourcePage)
}
