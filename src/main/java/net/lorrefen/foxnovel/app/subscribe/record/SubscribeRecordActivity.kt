/*
 * Hosts the subscribe-record fragment as the whole activity content; launch starts it from any
 * context.
 */
package net.lorrefen.foxnovel.app.subscribe.record

import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class SubscribeRecordActivity : BaseActivity() {
    companion object {
        const val DEFAULT_TYPE = 0

        fun launch(context: android.content.Context) =
            context.startActivity(android.content.Intent(context, SubscribeRecordActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(android.R.id.content, SubscribeRecordFragment())
        // Commits only on a fresh start; when state is restored, the fragment manager brings back
        // the earlier fragment itself.
        if (savedInstanceState == null) ft.commit()
    }
}
