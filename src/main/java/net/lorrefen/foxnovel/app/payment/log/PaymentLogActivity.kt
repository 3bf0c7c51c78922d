/*
 * Opens the top-up history screen by placing a PaymentLogFragment into the window's content view.
 */
package net.lorrefen.foxnovel.app.payment.log

import android.content.Context
import android.content.Intent
import android.os.Bundle
import net.lorrefen.foxnovel.BaseActivity

/** Hosts the top-up history in the window's content view. */
class PaymentLogActivity : BaseActivity() {
    companion object {
        fun launch(context: Context) {
            context.startActivity(Intent(context, PaymentLogActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment replaces android.R.id.content directly, so the activity inflates no layout
        // of its own.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, PaymentLogFragment()).commit()
    }
}
