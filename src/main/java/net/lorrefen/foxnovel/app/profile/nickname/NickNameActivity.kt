package net.lorrefen.foxnovel.app.profile.nickname

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class NickNameActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a first start; after recreation the restored fragment stays.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().replace(android.R.id.content, NickNameFragment()).commit()
    }
}
