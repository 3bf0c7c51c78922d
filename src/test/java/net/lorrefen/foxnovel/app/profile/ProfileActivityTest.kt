package net.lorrefen.foxnovel.app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.SignedInTest
import net.lorrefen.foxnovel.app.findText
import net.lorrefen.foxnovel.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Profile: it shows the signed-in reader; a picked picture goes through the crop screen and is uploaded as the avatar. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest : SignedInTest() {
    @Test
    fun showsTheReaderAndUploadsACroppedAvatar() {
        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitUntil("the reader's name") { root.findText("Reader") != null }
        val picture = File(activity.cacheDir, "picked.png").apply {
            outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }

        activity.findViewById<View>(R.id.top_header).performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        val cropper = Robolectric.buildActivity(Class.forName(crop.component!!.className) as Class<Activity>, crop).setup().get()
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        waitUntil("the avatar uploaded") { server.user.avatar.isNotEmpty() }
    }

}
