package net.lorrefen.foxnovel.app.login

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.R

@SensorsDataIgnoreTrackAppViewScreen
class LoginExpiredAlertActivity : BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            finish()
        } else {
            onBackPressed()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The scheme and host come from string resources, so the link matches whatever the app's
        // navigation filter declares.
        val intentUri = Uri.Builder()
            .authority(getString(R.string.navigation_uri_host))
            .path("home")
            .scheme(getString(R.string.navigation_uri_scheme)).build()
        val intent = Intent("elritix.intent.action.NAVIGATION", intentUri)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        // Start home as a fresh task, dropping the current back stack
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Restricting the intent to this package keeps other apps that handle the same action from
        // receiving it.
        intent.setPackage(packageName)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_login_expired)
            .setMessage(R.string.dialog_text_login_expired)
            .setPositiveButton(R.string.dialog_button_login_expired, LoginExpiredClickListener(this,
                0
            )
            )
            .setNegativeButton(R.string.cancel, LoginExpiredClickListener(this,
                1
            )
            )
            .create()
        // Only outside taps are blocked; the back key can still cancel the dialog without calling
        // either button listener.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
