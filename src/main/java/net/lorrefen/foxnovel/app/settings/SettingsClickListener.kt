package net.lorrefen.foxnovel.app.settings

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.app.settings.account.AccountSettingActivity

/**
 * The settings screen's clicks, by kind: 0 signs out, 1 opens the system's notification settings
 * for the app, 3 closes the screen, 4 opens the about page and 5 the account settings.
 */
class SettingsClickListener(private val fragment: SettingsFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.requireActivity()
        when (kind) {
            0 -> {
                // Clears the token and the stored user off the main thread (the user table is
                // written), tells the screens that the signed-in user changed and leaves.
                Completable.fromAction { RepositoryProvider.store.clear() }
                    .subscribeOn(Schedulers.io())
                    .subscribe({ AppUtils.sendLoginBroadcast(activity.applicationContext) }, {})
                activity.finish()
            }
            1 -> {
                val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                } else {
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                }
                activity.startActivity(intent)
            }
            3 -> activity.finish()
            4 -> activity.startActivity(Intent(activity, AboutActivity::class.java))
            5 -> activity.startActivity(Intent(activity, AccountSettingActivity::class.java))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
