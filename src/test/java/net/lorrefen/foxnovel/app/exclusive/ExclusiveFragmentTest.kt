package net.lorrefen.foxnovel.app.exclusive

import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.main.MainActivity
import net.lorrefen.foxnovel.app.reader.ReaderActivity
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The exclusive channel: switching to a channel tab of the store shows that channel's feed from the backend; a book opens the reader. */
@RunWith(RobolectricTestRunner::class)
class ExclusiveFragmentTest : SignedInTest() {
    @Test
    fun channelFeedShowsAndABookOpensTheReader() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.mBinding.bottomNavigation.selectedItemId = R.id.navigation_discover
        val tabs = main.findViewById<android.view.View>(R.id.main_type_tab)
        waitUntil("the channel tabs") { tabs.findText("Mystery") != null }
        tabs.clickText("Mystery")
        val discover = main.tabs[1]
        val page = { (discover.childFragmentManager.findFragmentByTag("f3") as? ExclusiveFragment)?.view }
        waitUntil("the channel's feed") { page()?.findText("The Fox of Ember Hill") != null }
        page()!!.clickText("The Fox of Ember Hill")
        val started = generateSequence { shadowOf(main).nextStartedActivity }.toList()
        assertEquals(listOf("101"), started.filter { it.component?.className == ReaderActivity::class.java.name }.map { it.getStringExtra("book_id") })
    }
}
