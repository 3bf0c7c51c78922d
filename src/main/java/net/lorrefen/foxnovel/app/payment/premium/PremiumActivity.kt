/*
 * Hosts the premium list screen. The activity has no layout of its own: it puts a
 * PremiumListFragment straight into the window's content container, and the fragment does all
 * loading and display.
 */
package net.lorrefen.foxnovel.app.payment.premium

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class PremiumActivity : BaseActivity() {

    companion object {
        const val DEFAULT_TYPE = 0

        /**
         * Starts the screen with a plain explicit intent that carries no extras.
         */
        fun launch(context: android.content.Context) =
            context.startActivity(android.content.Intent(context, PremiumActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, PremiumListFragment())
                .commit()
    }
}
