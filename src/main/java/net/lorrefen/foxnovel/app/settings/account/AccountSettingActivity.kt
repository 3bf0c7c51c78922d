/*
 * Shows AccountSettingFragment as the activity's whole content; DEFAULT_VALUE is the base of the
 * listener's action codes.
 */
package net.lorrefen.foxnovel.app.settings.account

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class AccountSettingActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start; after recreation the fragment manager has already
        // restored the fragment, and replacing it would throw that one away.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, AccountSettingFragment())
            .commit()
    }
}
