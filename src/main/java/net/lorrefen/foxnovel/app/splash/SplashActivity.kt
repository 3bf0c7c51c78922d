/*
 * Entry screen that puts SplashFragment in the content area, or finishes at once when it is
 * brought to the front.
 */
package net.lorrefen.foxnovel.app.splash

import android.content.Intent
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseConfigActivity

@SensorsDataIgnoreTrackAppViewScreen
class SplashActivity : BaseConfigActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /*
         * 带有 FLAG_ACTIVITY_BROUGHT_TO_FRONT 标志启动时直接结束当前 Activity
         * */
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        // Only on a first start; after recreation the restored SplashFragment stays.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            // android.R.id.content is the activity's root content frame, so no layout file is set.
            replace(android.R.id.content, SplashFragment())
        }.commit()
    }
}
