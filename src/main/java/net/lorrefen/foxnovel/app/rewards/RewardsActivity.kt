/*
 * Shows the rewards screen by placing a RewardsFragment in the activity's content view and passing
 * it the path of the launching intent's data URI as its "path" argument.
 */
package net.lorrefen.foxnovel.app.rewards

import android.os.Bundle
import androidx.core.os.bundleOf
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity
import app.rewards.ui.RewardsFragment

@SensorsDataIgnoreTrackAppViewScreen
class RewardsActivity : BaseActivity() {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An intent with no data URI or no path gives an empty string, so the fragment always gets
        // a non-null "path".
        val path = intent.data?.path ?: ""
        with(supportFragmentManager.beginTransaction()) {
            replace(android.R.id.content, RewardsFragment().apply {
                arguments = bundleOf("path" to path)
            }, null)
            commit()
        }
    }
}
