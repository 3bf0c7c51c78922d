/*
 * Drives MainActivity's me tab with a signed-in user against the backend from SignedInTest. Most
 * tests go through meTab, which opens the main screen, selects the me tab and returns tabs[3];
 * they then wait for data from the server and check views or started activities. The badge test
 * works from the whole main screen, because the store tab's dot depends on the me tab's request.
 */
package net.lorrefen.foxnovel.app.mine

import android.content.Intent
import android.os.Looper
import android.view.View
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.featured.DiscoverFragment
import net.lorrefen.foxnovel.app.help.FeedBackActivity
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.rewards.RewardsActivity
import net.lorrefen.foxnovel.app.settings.SettingsActivity
import net.lorrefen.foxnovel.app.tap
import net.lorrefen.foxnovel.app.wallet.WalletActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen's me tab, signed in: the unread messages' badges, the user's header, the event banner, its wallet, rewards, settings and help entries, the pay channels it marks top-up by, and rating the app. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentTest : SignedInTest() {
    /**
     * Selecting the me tab by a click and then draining the looper makes sure tabs[3] was created
     * and shown before it is cast to MineFragment.
     */
    private fun meTab(): MineFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mBinding.bottomNavigation.findViewById<View>(R.id.navigation_mine).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main.tabs[3] as MineFragment
    }

    @Test
    fun unreadMessagesBadgeTheMeTabItsMessagesEntryAndTheStoresMessageButton() {
        // Counts the server's unread messages (read == 0) before the screen starts; the badge's
        // text must equal this number.
        val unread = server.user.messages.count { it["read"] == 0 }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val navigation = main.mBinding.bottomNavigation
        waitUntil("the me tab's badge") { navigation.getBadge(R.id.navigation_mine)?.isVisible == true }
        assertEquals(unread.toString(), navigation.getBadge(R.id.navigation_mine)!!.text)
        navigation.selectedItemId = R.id.navigation_discover
        // Leaving the me tab and coming back makes it ask for the unread count again, and this
        // second answer is what the store tab's dot reacts to.
        navigation.selectedItemId = R.id.navigation_mine // the me tab asks again as it shows; the store tab hears it too
        val messages = (main.tabs[3] as MineFragment).binding.message
        val storeDot = (main.tabs[1] as DiscoverFragment).binding.mainMessageRedDot
        // compoundDrawablesRelative[2] is the end drawable of the messages entry, which holds the
        // unread mark.
        waitUntil("the messages entry's and the store's dots") { messages.compoundDrawablesRelative[2] != null && storeDot.visibility == View.VISIBLE }
    }

    @Test
    fun walletRewardsSettingsAndHelpOpen() {
        val tab = meTab()
        val started = shadowOf(tab.requireActivity())
        // Pairs each header or menu entry with the activity it must start.
        listOf(tab.binding.headerView.ctlWallet to WalletActivity::class.java, tab.binding.headerView.ctlRewards to RewardsActivity::class.java,
            tab.binding.setting to SettingsActivity::class.java, tab.binding.helpCenter to FeedBackActivity::class.java).forEach { (entry, screen) ->
            entry.performClick()
            // peekNextStartedActivity waits for the start without taking it off the queue; the
            // call on the next line takes it off, so that the next pair's wait sees only its own
            // start.
            waitUntil(screen.simpleName) { started.peekNextStartedActivity()?.component?.className == screen.name }
            started.nextStartedActivity
        }
    }

    @Test
    fun thePayChannelsMarkThatTopUpIsOpen() {
        val tab = meTab()
        // pendingFlag becomes 1 once the pay channels have been loaded from the server.
        waitUntil("the pay channels") { tab.viewModel.pendingFlag == 1 }
    }

    @Test
    fun rateOpensTheAppsStoreListing() {
        val tab = meTab()
        tab.binding.rating.performClick()
        lateinit var dialog: RatingDialog
        // The dialog is looked up by its "RatingDialog" tag on every poll and saved once found, so
        // the code after the wait can click inside it.
        waitUntil("the rating dialog") { (tab.parentFragmentManager.findFragmentByTag("RatingDialog") as RatingDialog?)?.also { dialog = it }?.dialog?.isShowing == true }
        dialog.binding!!.rating.performClick()
        val market = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        // The store listing is opened through a market: URI built from the app's own package name.
        assertEquals("market://details?id=${tab.requireContext().packageName}", market.dataString)
        waitUntil("the dialog closed") { !dialog.isAdded }
    }

    @Test
    fun theHeaderShowsTheUserAndTheirVip() {
        // vipExpire is in seconds: now plus 86400 s puts the expiry one day ahead, so the header
        // must show the reader as a VIP.
        server.user.vipExpire = System.currentTimeMillis() / 1000 + 86400
        val tab = meTab()
        waitUntil("the user's name") { tab.binding.headerView.accountCenterHeaderNick.text.toString() == server.user.nick }
        assertEquals(server.user.id.toString(), tab.accountIdView.text.toString())
        waitUntil("the VIP entry") { tab.binding.tvVipAction.text.toString() == tab.getString(R.string.account_center_is_vip_action) }
    }

    @Test
    fun theEventBannerShowsAndATapOpensItsBook() {
        val tab = meTab()
        val banner = tab.binding.banner
        val pages = ArrayList<View>()
        // findViewsWithText appends to the list, so it is cleared on each poll. Pages are matched
        // by their "Event 1" content description, and the banner must also be visible.
        waitUntil("the event banner") { banner.visibility == View.VISIBLE &&
            pages.apply { clear(); banner.findViewsWithText(this, "Event 1", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.isNotEmpty() }
        pages[0].tap()
        val opened = shadowOf(tab.requireActivity()).nextStartedActivity
        // A tap on the event page must open book 102's detail link, which the package manager
        // resolves to BookDetailActivity.
        assertEquals("foxnovelapp://app/novel/detail/102", opened.dataString)
        assertEquals("net.lorrefen.foxnovel.app.bookdetail.BookDetailActivity",
            tab.requireContext().packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
    }
}
