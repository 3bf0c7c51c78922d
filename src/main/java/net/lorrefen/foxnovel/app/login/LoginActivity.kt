package net.lorrefen.foxnovel.app.login

import android.os.Bundle
import androidx.fragment.app.commit
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // LoginFragment fills the window's content view, and replace leaves only that fragment in
        // the container.
        supportFragmentManager.commit {
            replace(android.R.id.content, LoginFragment())
        }
    }
}
