/*
 * Drives SplashActivity under Robolectric against a local BackendServer. Each case moves the
 * paused main looper forward by set amounts to reach the splash's timed hand-off, then reads the
 * next started intent from the shadow activity. The app's stores persist from one test to the
 * next, so each case sets flags in RepositoryProvider.store's cache before it builds a splash. The
 * agreement cases build AgreementActivity from the intent the splash started, tick its checkbox
 * and click continue. The last case calls ownWorkManager() so that the launch's worker runs, and a
 * second splash then shows the activity that worker pulled.
 */
package net.lorrefen.foxnovel.app.splash

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.agreement.AgreementActivity
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.newuser_recommend.NewUserRecommendActivity
import net.lorrefen.foxnovel.app.ownWorkManager
import net.lorrefen.foxnovel.app.sharedWorkManager
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.time.Duration

/** The launch under FoxnovelApp: the splash opens the new user's picks on the first open and the main screen after it, or the agreement screen first when the privacy switch is on (its policy link opens the policy page), or shows the activity an earlier launch pulled. */
@RunWith(RobolectricTestRunner::class)
class SplashLaunchTest {
    /** On the port FoxnovelApp read at its start (config.ServerConfig), as the start command does. */
    private val server = BackendServer(net.lorrefen.foxnovel.AppBackend.port())

    /** A later open (the app's stores outlive a test); the first-open test sets its own. */
    @Before
    fun notTheFirstOpen() = RepositoryProvider.store.cache.putBoolean("is_first_open", false)

    /**
     * Runs after every case, failed ones included; the cleared key combines the store's key prefix
     * with the current user id, so only that user's stored splash activity is blanked.
     */
    @After
    fun stop() {
        server.close()
        sharedWorkManager()
        RepositoryProvider.store.run { cache.putString("${cache.keyPrefix()}:act_splash:${userId()}", "") } // later launches show no activity
    }

    /**
     * Advances the main looper's clock by ms and runs every task due by then; later tasks stay
     * queued, so calls add up, and idle(1000) followed by idle(600) reaches 1.6 s.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun splashOpensTheMainScreenAfterItsDelay() {
        // setup() takes the splash through create, start and resume, so its fragment is already
        // attached to android.R.id.content when it is checked.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.supportFragmentManager.findFragmentById(android.R.id.content) is SplashFragment)
        // Nothing has started at 1.0 s but the main screen has started by 1.6 s, so the splash
        // delay falls between those two marks.
        idle(1000)
        assertNull(shadowOf(splash).nextStartedActivity)
        idle(600)
        // nextStartedActivity removes the intent it returns from the queue, so each read gets the
        // next intent that was started.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The splash finishes itself once it starts the main screen.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theFirstLaunchOpensTheNewUserPicksAndTheNextOneTheMainScreen() {
        // Overrides the false set before each case, so this launch counts as the first open.
        RepositoryProvider.store.cache.putBoolean("is_first_open", true)
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(5500) // after 1.5 s, or after the 5 s countdown of an activity that a launch pulled
        val next = shadowOf(first).nextStartedActivity
        assertEquals(NewUserRecommendActivity::class.java.name, next.component!!.className)
        // Takes the picks screen from create to destroy; the assertion that follows shows this run
        // clears the first-open flag, which sends the second splash to the main screen.
        Robolectric.buildActivity(NewUserRecommendActivity::class.java, next).setup().pause().stop().destroy()
        assertFalse(RepositoryProvider.store.isFirstOpen())
        val second = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(5500)
        assertEquals(MainActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFirstOpenThroughTheAgreementOpensTheNewUserPicks() {
        // Both flags are on, so the agreement opens first, and after continue the first open still
        // leads to the picks and not to the main screen.
        RepositoryProvider.store.cache.run { putBoolean("is_first_open", true); putBoolean("privacy_switch", true) }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // 2.1 s is past the splash delay, so the started intent read here is the agreement's.
        idle(2100)
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        agreement.findViewById<android.widget.CheckBox>(R.id.agreement_checkbox).isChecked = true
        agreement.findViewById<android.view.View>(R.id.agreement_continue).performClick()
        assertEquals(NewUserRecommendActivity::class.java.name, shadowOf(agreement).nextStartedActivity.component!!.className)
    }

    @Test
    fun privacySwitchLeadsThroughTheAgreementToTheMainScreen() {
        // Only the privacy switch is set; is_first_open stays false from the setup, so continue
        // leads to the main screen.
        RepositoryProvider.store.cache.putBoolean("privacy_switch", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(2100)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(AgreementActivity::class.java.name, next.component!!.className)
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java, next).setup().get()
        val continueButton = agreement.findViewById<android.view.View>(R.id.agreement_continue)
        // Continue stays disabled until the box is ticked; setting isChecked in code also enables
        // it.
        assertFalse(continueButton.isEnabled)
        agreement.findViewById<android.widget.CheckBox>(R.id.agreement_checkbox).isChecked = true
        assertTrue(continueButton.isEnabled)
        continueButton.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(agreement).nextStartedActivity.component!!.className)
        // The default of true means this passes only if continue stored false, not if it removed
        // the key.
        assertEquals(false, RepositoryProvider.store.cache.getBoolean("privacy_switch", true))
    }

    @Test
    fun theAgreementsPolicyLinkOpensThePolicyPage() {
        // Built with no intent, since the policy link doesn't depend on how the agreement was
        // reached.
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        // The description must hold exactly one ClickableSpan; single() fails on none or several,
        // and the span's onClick is called directly in place of a touch.
        val text = agreement.findViewById<android.widget.TextView>(R.id.agreement_desc)
        (text.text as android.text.Spanned).getSpans(0, text.length(), android.text.style.ClickableSpan::class.java).single().onClick(text)
        val page = shadowOf(agreement).nextStartedActivity
        assertEquals("net.lorrefen.foxnovel.app.web.ExternalWebActivity", page.component!!.className)
        // The page gets its address through the "url" extra, which must equal
        // links.AppLinks.agreementUrl.
        assertEquals(links.AppLinks.agreementUrl, page.getStringExtra("url"))
    }

    @Test
    fun anActivityPulledAtLaunchShowsOnTheNextAndATapOpensItsLink() {
        // Called before the first splash, so the work that launch enqueues comes after it; stop()
        // calls sharedWorkManager() afterwards.
        ownWorkManager()
        // The first launch only enqueues the unique work "SplashActWorker"; what it pulls shows on
        // a later launch.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val work = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
        // get() blocks on the work-info future; the wait ends once any run of the unique work has
        // SUCCEEDED.
        waitUntil("the activity pulled") { work.getWorkInfosForUniqueWork("SplashActWorker").get().any { it.state == WorkInfo.State.SUCCEEDED } }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // After 0.5 s the splash still shows the pulled activity with its countdown, well short of
        // the 5 s the countdown lasts.
        idle(500)
        assertTrue(splash.findViewById<View>(R.id.splash_countdown).isShown)
        // A tap opens the main screen at once and passes the first activity the server served, its
        // "link", as the "splash_act" extra.
        splash.findViewById<View>(R.id.splash_active).performClick()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(server.acts[0]["link"], next.getStringExtra("splash_act"))
    }
}
