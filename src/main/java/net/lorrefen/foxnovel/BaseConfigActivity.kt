/*
 * Fixes the font scale at 1.0 for every activity and, on each resume, warns when the network
 * client's time offset looks wrong and reapplies a transparent, light status bar.
 */
package net.lorrefen.foxnovel

import android.content.Context
import android.support.v4.media.session.StatusBarHelper
import androidx.appcompat.app.AppCompatActivity
import dao.ErrorLogger
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import kotlin.math.abs

abstract class BaseConfigActivity : AppCompatActivity() {
    final override fun attachBaseContext(base: Context) {
        ErrorLogger.mPreferences
            .getBoolean("settings_system_font", true)
        //关闭自动字体大小
        val configuration = base.resources.configuration
        // Ignores the system font-size setting, so layouts always render at scale 1.0.
        configuration.fontScale = 1.0f
        super.attachBaseContext(base.createConfigurationContext(configuration))
    }

    override fun onResume() {
        super.onResume()
        val wrong =
            abs(RepositoryProvider.store.network.client.mHeaderInterceptor.value.timeOffset) > 300L
        if (wrong) {
            AppUtils.toast(this, getString(R.string.error_wrong_system_time))
        }
        StatusBarHelper.setTransparentStatusBar(window)
        StatusBarHelper.setLightStatusBar(window, true)
    }
}
