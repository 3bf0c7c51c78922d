/*
 * Hosts a HistoryFragment as the activity's whole content view.
 */
package net.lorrefen.foxnovel.app.history

import android.os.Bundle
import androidx.fragment.app.commit
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class HistoryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation, including recreation, so any restored fragment is replaced
        // by a new HistoryFragment.
        supportFragmentManager.commit {
            replace(android.R.id.content, HistoryFragment())
        }
    }
    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
