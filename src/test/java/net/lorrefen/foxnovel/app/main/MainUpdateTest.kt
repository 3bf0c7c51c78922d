/*
 * Checks MainActivity's version check against the backend. The server is given a newer version
 * code and an update type before the screen starts; the test waits for AppUpdateDialog, checks its
 * forced wording and then declines it.
 */
package net.lorrefen.foxnovel.app.main

import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.dialog.AppUpdateDialog
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main screen's version check: a forced newer version prompts, and declining it closes the app. */
@RunWith(RobolectricTestRunner::class)
class MainUpdateTest : SignedInTest() {
    @Test
    fun forcedUpdateDeclinedClosesTheApp() {
        // With versionCode 2 and updateType 1 set on the server, the test expects the forced
        // prompt and its forced description string.
        server.versionCode = 2
        server.updateType = 1
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The prompt comes only after the version request is answered, so the test waits for the
        // dialog rather than reading it right after setup.
        waitUntil("the update prompt") { main.supportFragmentManager.fragments.any { it is AppUpdateDialog } }
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<AppUpdateDialog>().single()
        assertEquals(main.getString(R.string.version_dia_desc_forced), dialog.binding!!.dialogContent.text.toString())
        // Declining a forced update must finish the activity straight away, with no looper drain
        // needed in between.
        dialog.binding!!.negativeButton.performClick()
        assertTrue(main.isFinishing)
    }
}
