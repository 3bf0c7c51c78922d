package net.lorrefen.foxnovel.app.message

import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.clickText
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Messages: the activities tab lists the backend's activity messages, the system tab its system ones. */
@RunWith(RobolectricTestRunner::class)
class MessageActivityTest : SignedInTest() {
    @Test
    fun eachTabListsItsMessages() {
        val root = Robolectric.buildActivity(MessageActivity::class.java).setup().get().window.decorView
        waitUntil("the activity messages") { root.findText("Notice 11") != null }
        root.clickText("System")
        waitUntil("the system messages") { root.findText("Notice 12") != null }
    }
}
