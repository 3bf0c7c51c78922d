package net.lorrefen.foxnovel.app.profile.nickname

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class NickNameActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Replace rather than add, so a fragment restored after recreation is swapped out instead
        // of stacked.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, NickNameFragment()).commit()
    }
}
