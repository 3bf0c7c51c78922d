package net.lorrefen.foxnovel.app.mine

import android.os.Looper
import android.view.View
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.AppPortTest
import net.lorrefen.foxnovel.app.login.LoginActivity
import net.lorrefen.foxnovel.app.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The me tab signed out: the header invites to sign in, and the wallet asks for the login first. */
@RunWith(RobolectricTestRunner::class)
class MineSignedOutTest : AppPortTest() {
    @Test
    fun walletAsksForLogin() {
        val screen = Robolectric.buildActivity(MainActivity::class.java)
        // Signed out whatever an earlier test left (the app's stores outlive a test), as the app signs out: its user table,
        // which the me tab's header reads whenever the table changes, holds no signed-in user either.
        Completable.fromAction(RepositoryProvider.store::clear).subscribeOn(Schedulers.io()).blockingAwait()
        val main = screen.setup().get()
        main.mBinding.bottomNavigation.findViewById<View>(R.id.navigation_mine).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.tabs[3] as MineFragment
        assertEquals(tab.getString(R.string.text_sign_in), tab.binding.headerView.accountCenterHeaderNick.text.toString())
        while (shadowOf(main).nextStartedActivity != null) Unit // what the start itself opened
        tab.binding.headerView.ctlWallet.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
