/*
 * Hosts the genre screen by adding a GenreFragment over the activity's content view when it is
 * created, and is excluded from automatic screen-view tracking.
 */
package net.lorrefen.foxnovel.app.genre

import android.os.Bundle
import androidx.fragment.app.commit
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class GenreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.commit {
            add(android.R.id.content, GenreFragment())
        }
    }
}
