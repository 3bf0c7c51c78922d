/*
 * Hosts WalletFragment in the activity's content view and has no layout or logic of its own.
 */
package net.lorrefen.foxnovel.app.wallet

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class WalletActivity : BaseActivity() {
    companion object {
        const val DEFAULT_PAGE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(android.R.id.content, WalletFragment(), null)
        // Committing only on first creation lets the fragment the system restores after recreation
        // stay in place.
        if (savedInstanceState == null) transaction.commit()
    }
}
