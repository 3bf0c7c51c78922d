/*
 * Runs the account settings screen without the signed-in base. Each test signs in with Facebook
 * through the library store, waits for a user id, and puts a Google account into
 * SignInSdk.accounts for the link tap to use. Errors reaching RxJava's global handler go into a
 * synchronized list, so those raised on background threads are kept. The cleanup closes the
 * server, clears the accounts and removes the handler.
 */
package net.lorrefen.foxnovel.app.settings.account

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import io.reactivex.plugins.RxJavaPlugins
import sdk.signin.SignInSdk
import server.BackendServer

/** Account linking: Google links through the sign-in stand-in and shows as linked, with nothing thrown on the bind result, nor when offline; a failed link leaves no spinner when the view is rebuilt. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AccountSettingActivityTest {
    /**
     * Listens on the port AppBackend reports, so the app's requests reach it. Closing it leaves
     * the app with no backend.
     */
    private val server = BackendServer(net.lorrefen.foxnovel.AppBackend.port())

    @After
    fun stop() { server.close(); SignInSdk.accounts.clear(); RxJavaPlugins.setErrorHandler(null) }

    /**
     * Up to 100 rounds of idling and a 50 ms sleep. It returns without failing if the condition
     * never holds.
     */
    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(50) }
    }

    @Test
    fun linksGoogle() {
        val thrown = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        RxJavaPlugins.setErrorHandler { thrown += it }
        // Fetching the context makes Robolectric create the application, which LazyApplication
        // defers, before the repository is used.
        ApplicationProvider.getApplicationContext<Application>()
        server.user.bindings["facebook"] = "fb-token"
        // The login result is ignored and its error swallowed; success shows only as currentUserId
        // becoming positive.
        RepositoryProvider.getLibraryStore().loginWithFacebook(0, "fb-token").ignoreElement().onErrorComplete().subscribe()
        waitFor { RepositoryProvider.currentUserId() > 0 }
        SignInSdk.accounts["google"] = "google-code"
        val activity = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        val googleName = activity.findViewById<View>(R.id.google_name)
        // A visible Facebook name shows the bindings have loaded before Google is tapped.
        waitFor { activity.findViewById<View>(R.id.facebook_name).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.link_to_google).performClick()
        waitFor { ShadowToast.showedToast("Bind account successful") }
        assertEquals(View.VISIBLE, googleName.visibility)
        assertEquals("google-code", server.user.bindings["google"])
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun opensAndLinksWithoutNetwork() {
        val thrown = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        RxJavaPlugins.setErrorHandler { thrown += it }
        linkGoogleOffline()
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun aFailedLinkLeavesNoSpinnerWhenTheViewIsRebuilt() {
        val activity = linkGoogleOffline()
        val fragment = activity.supportFragmentManager.fragments.first() as AccountSettingFragment
        // the view is rebuilt (as after a rotation); the bind result it reads again is no longer loading
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, fragment.mLoadingDialog.isShowing)
    }

    /** Signs in, then taps Link for Google with the backend gone, until the failure's toast shows. */
    private fun linkGoogleOffline(): AccountSettingActivity {
        ApplicationProvider.getApplicationContext<Application>()
        RepositoryProvider.getLibraryStore().loginWithFacebook(0, "fb-token").ignoreElement().onErrorComplete().subscribe()
        waitFor { RepositoryProvider.currentUserId() > 0 }
        SignInSdk.accounts["google"] = "google-code"
        // The server closes after sign-in but before the activity starts, so every later request
        // fails.
        server.close()
        val activity = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.link_to_google).performClick()
        // Any toast counts as the failure having arrived.
        waitFor { ShadowToast.shownToastCount() > 0 }
        return activity
    }
}
