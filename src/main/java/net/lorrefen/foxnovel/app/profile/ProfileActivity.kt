/*
 * Shows the profile screen as a single fragment that fills the content view and passes activity
 * results on to it. Both methods use the class's simple name as the fragment tag.
 */
package net.lorrefen.foxnovel.app.profile

import android.content.Intent
import android.os.Bundle
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity

@SensorsDataIgnoreTrackAppViewScreen
class ProfileActivity : BaseActivity() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // This is the same tag given in onCreate, so the lookup finds the fragment that the
        // activity added.
        val frag = supportFragmentManager.findFragmentByTag(ProfileActivity::class.java.simpleName)
        frag?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transaction = supportFragmentManager.beginTransaction()
        val profileFragment = ProfileFragment()
        transaction.replace(android.R.id.content, profileFragment, ProfileActivity::class.java.simpleName)
        // After recreation the fragment manager restores the fragment itself, so committing again
        // would add a second copy.
        if (savedInstanceState == null) transaction.commit()
    }
}
