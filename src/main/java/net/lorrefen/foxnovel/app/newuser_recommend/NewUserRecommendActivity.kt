/*
 * Shows the new-user recommendation screen, which is reached on first launch. On first creation it
 * clears the "is_first_open" flag, sends any link passed as "splash_act" to DeepLinkHandler, and
 * opens LoginActivity with that link if the handler does not take it. It then places
 * NewUserRecommendFragment in the content area. Leaving by back takes two presses within 2000 ms,
 * and every finish fades out.
 */
package net.lorrefen.foxnovel.app.newuser_recommend

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import deeplink.DeepLinkHandler
import group.deny.app.util.AppUtils
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.login.LoginActivity

@SensorsDataIgnoreTrackAppViewScreen
class NewUserRecommendActivity : BaseActivity() {
    override fun finish() {
        super.finish()
        // The fade is set after super.finish(), so it applies to every exit path, including the
        // skip button and the second back press.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * -1 means no back press has been recorded yet.
     */
    private var lastBackPressTime: Long = -1

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        val delta = currentTime - lastBackPressTime
        // Example: a press at t=10000 shows the toast; a press at 11500 (delta 1500) leaves; a
        // press at 12500 instead (delta 2500) shows the toast again and restarts the window.
        if (lastBackPressTime == (-1).toLong() || delta > 2000) {
            lastBackPressTime = currentTime
            with(AppUtils) {
                // Cancelling the shared toast first stops repeated presses from stacking toasts
                // one behind another.
                toast?.cancel()
                toast =
                        Toast.makeText(applicationContext, "Click again to back!", Toast.LENGTH_SHORT)
                toast?.setText("Click again to back!")
                toast?.show()
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first open has led here (from the splash or the agreement); later starts go to the main screen.
        RepositoryProvider.store.cache.putBoolean("is_first_open", false)
        val splash = intent.getStringExtra("splash_act") ?: ""
        if (savedInstanceState == null && splash.isNotBlank()) {
            // An unhandled link is passed on to LoginActivity as "login_uri". The recommend
            // fragment is added on every first creation.
            val hadnled = DeepLinkHandler.handle(this, splash, source = "other")
            if (!hadnled) {
                startActivity(Intent(this, LoginActivity::class.java).apply {
                    putExtra("login_uri", splash)
                })
            }
        }
        // On recreation the fragment manager restores the earlier fragment, so it is only replaced
        // when the activity is created fresh.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, NewUserRecommendFragment())
                    .commit()
        }
    }
}
