/*
 * Covers four rows of the settings screen for a signed-in user: image cache size and clearing, the
 * update check, the about page, and the notification shortcut. Dialogs are found among the child
 * fragments of the activity's fragments. Two tests act on the activity before setup, so that the
 * cache file or the notification state is in place when the screen first reads it.
 */
package net.lorrefen.foxnovel.app.settings

import android.app.NotificationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import net.lorrefen.foxnovel.BuildConfig
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.dialog.AppUpdateDialog
import net.lorrefen.foxnovel.app.tap
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Settings: clearing the cache empties the image cache; a newer version on the backend offers the update; about opens;
 * with notifications off, the notify row opens the app's notification settings.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest : SignedInTest() {
    /**
     * Returns the first DialogFragment child of any activity fragment, matching the tag unless the
     * tag is null, or null if there is none.
     */
    private fun FragmentActivity.dialog(tag: String?) = supportFragmentManager.fragments.firstNotNullOfOrNull { f ->
        f.childFragmentManager.fragments.firstOrNull { it is DialogFragment && (tag == null || it.tag == tag) } } as DialogFragment?

    @Test
    fun clearCacheEmptiesTheImageCache() {
        val screen = Robolectric.buildActivity(SettingsActivity::class.java)
        val activity = screen.get()
        // A 4096-byte file is written before setup, so the size computed on start reads 4KB (4096
        // / 1024).
        val cached = File(activity.cacheDir, "image_manager_disk_cache/a.0").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(4096)) }
        screen.setup()
        val size = activity.findViewById<TextView>(R.id.settings_image_cache_size)
        waitUntil("the cache size") { size.text.toString() == "4KB" }
        activity.findViewById<View>(R.id.settings_clear_image_cache).tap()
        waitUntil("the clear dialog") { activity.dialog("ClearCacheDialog")?.dialog != null }
        activity.dialog("ClearCacheDialog")!!.dialog!!.window!!.decorView.clickText("Clear")
        waitUntil("the cache cleared") { !cached.exists() }
        // Once the file is gone, the label must already read 0KB.
        assertEquals("0KB", size.text.toString())
    }

    @Test
    fun newerVersionOffersTheUpdate() {
        // The server reports version code 2, which the check must treat as newer and answer with
        // AppUpdateDialog. A null tag accepts any dialog.
        server.versionCode = 2
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.settings_check_update).tap()
        waitUntil("the update dialog") { activity.dialog(null) is AppUpdateDialog }
    }

    @Test
    fun aboutOpensTheAboutPage() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.settings_about).tap()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(AboutActivity::class.java.name, next.component!!.className)
        // The captured intent starts the about activity, which must show the build's version name.
        val about = Robolectric.buildActivity(AboutActivity::class.java, next).setup().get()
        assertNotNull(about.window.decorView.findText(BuildConfig.VERSION_NAME))
    }

    @Test
    fun notificationsOffOpenTheAppsNotificationSettings() {
        val screen = Robolectric.buildActivity(SettingsActivity::class.java)
        // Notifications are turned off on the shadow manager before setup, so the screen shows its
        // notify row from the start.
        shadowOf(screen.get().getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val activity = screen.setup().get()
        assertTrue(activity.findViewById<View>(R.id.setting_notify_view).isShown)
        activity.findViewById<View>(R.id.setting_notify_turn).tap()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.action)
        assertEquals(activity.packageName, next.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
