/*
 * Hosts LoginFragment as the whole content of the login screen, and gives callers an intent that
 * opens it.
 */
package net.lorrefen.foxnovel.app.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.commit
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class LoginActivity : BaseActivity() {
    companion object {
        /** The request code a screen opens login with when it waits for the result. */
        const val DEFAULT_CODE = 100

        @JvmStatic
        fun createIntent(context: Context): Intent = Intent(context, LoginActivity::class.java)

        @JvmStatic
        fun login(context: Context): Intent = createIntent(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportFragmentManager.commit {
            // `replace` is used so that a recreated activity swaps in a new LoginFragment rather
            // than stacking another one over the old.
            replace(android.R.id.content, LoginFragment())
        }
    }
}
