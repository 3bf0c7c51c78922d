/*
 * Runs the profile screen for the signed-in user and follows each flow it starts by reading the
 * started intents and feeding results back through Robolectric's shadow activity. The avatar test
 * writes a small PNG, returns it from the content picker, builds the activity the crop intent
 * names, and hands that activity's result back before waiting for the backend to hold an avatar.
 * The linking tests check the activity started for a result and the toast shown for a result code.
 * The nickname test runs NickNameActivity from the profile's own intent and waits for the profile
 * to show the saved name.
 */
package net.lorrefen.foxnovel.app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.profile.nickname.NickNameActivity
import net.lorrefen.foxnovel.app.settings.account.AccountSettingActivity
import net.lorrefen.foxnovel.app.tap
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Profile: it shows the signed-in reader; a picked picture goes through the crop screen and is uploaded as the avatar; the email row opens linking, whose already-linked answer is told; Edit opens the nickname page, where a saved new name shows on the profile. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest : SignedInTest() {
    @Test
    fun showsTheReaderAndUploadsACroppedAvatar() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The profile fills in asynchronously; "Reader" is the signed-in user's name as the
        // backend serves it.
        waitUntil("the reader's name") { root.findText("Reader") != null }
        // An 80x60 ARGB bitmap is compressed to PNG in the cache dir, so the picker's result
        // points at a real, decodable file.
        val picture = File(activity.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }

        activity.findViewById<View>(R.id.top_header).tap()
        // The header tap starts the picker for a result, and the shadow hands back the next intent
        // started that way.
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        // Answers the picker with RESULT_OK and the file's Uri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        // The crop activity is built from the class name its intent carries and read for its
        // result right after setup, with no input given to it.
        val cropper = Robolectric.buildActivity(Class.forName(crop.component!!.className) as Class<Activity>, crop).setup().get()
        // Hands the cropper's own result code and intent back to the profile.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        // The upload is asynchronous, so the server's avatar becoming non-empty is what the test
        // waits on.
        waitUntil("the avatar uploaded") { server.user.avatar.isNotEmpty() }
    }

    @Test
    fun emailRowOpensAccountLinking() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        waitUntil("the link-email row") { activity.window.decorView.findText("Link email") != null }
        activity.findViewById<View>(R.id.user_email).tap()
        // The row starts AccountSettingActivity for a result, which lets the next test answer that
        // request.
        assertEquals(AccountSettingActivity::class.java.name, shadowOf(activity).nextStartedActivityForResult.intent.component!!.className)
    }

    /** The linking screen's answer that the account is linked already is told as such. */
    @Test
    fun anAlreadyLinkedAccountIsTold() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        waitUntil("the link-email row") { activity.window.decorView.findText("Link email") != null }
        activity.findViewById<View>(R.id.user_email).tap()
        // Feeds result code 96 back to the linking request, with no data intent.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, 96, null)
        assertEquals(activity.getString(R.string.account_already_linked), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun editSavesANewNicknameThatTheProfileShows() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        waitUntil("the reader's name") { activity.window.decorView.findText("Reader") != null }
        // The Edit control is found by its profile_mode_edit text rather than by id.
        activity.window.decorView.findText(activity.getString(R.string.profile_mode_edit))!!.tap()
        // nextStartedActivity, not the ForResult variant: the nickname page is started plainly.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(NickNameActivity::class.java.name, next.component!!.className)
        // The nickname page runs from the very intent the profile started.
        val edit = Robolectric.buildActivity(NickNameActivity::class.java, next).setup().get()
        edit.findViewById<EditText>(R.id.ex_nick_name).setText("Night Fox")
        edit.findViewById<View>(R.id.save).tap()
        // Both must hold: the nickname page has finished after saving, and the profile, still
        // alive, shows the new name.
        waitUntil("the new name on the profile") { edit.isFinishing && activity.window.decorView.findText("Night Fox") != null }
    }
}
