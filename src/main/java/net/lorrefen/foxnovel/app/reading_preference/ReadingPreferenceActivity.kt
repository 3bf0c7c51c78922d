/*
 * Hosts the reading-preference screen by placing a new ReadingPreferenceFragment over the
 * activity's content view on first creation.
 */
package net.lorrefen.foxnovel.app.reading_preference

import android.os.Bundle
import androidx.fragment.app.commit
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class ReadingPreferenceActivity : BaseActivity() {

    companion object {
        const val NO_FLAGS = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard that restored instance.
        if (savedInstanceState != null) return
        val fragmentManager = supportFragmentManager
        fragmentManager.commit(allowStateLoss = false) {
            replace(android.R.id.content, ReadingPreferenceFragment(), null)
        }
    }
}
