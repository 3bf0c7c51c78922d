/*
 * Routes profile-page clicks by the kind given at construction. Kind 0 opens the image picker, 1
 * and 2 open account settings, and any other value closes the host activity. Every click is then
 * reported to analytics.
 */
package net.lorrefen.foxnovel.app.profile

import android.content.Intent
import android.view.View
import app.binding.ProfileBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.settings.account.AccountSettingActivity
import picker.DbUtil

class ProfileClickListener(private val fragment: ProfileFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The first menu title reads the done string only while ProfileFragmentHandler has
                // the page in edit mode, so the picker opens only during editing.
                if ((fragment.binding as ProfileBinding).toolbar.menu.getItem(0).title == fragment.getString(R.string.profile_mode_done)) {
                    val pickerOptions = DbUtil.createPickRequest()
                    fragment.pickImageLauncher.launch(pickerOptions)
                }
            }
            1 -> {
                val activity = fragment.requireActivity()
                // Launched from the activity, so request code 1001 returns to the activity's
                // result handler, not the fragment's.
                activity.startActivityForResult(Intent(activity, AccountSettingActivity::class.java), 1001)
            }
            2 -> {
                val activity = fragment.requireActivity()
                activity.startActivityForResult(Intent(activity, AccountSettingActivity::class.java), 1001)
            }
            else -> {
                fragment.requireActivity().finish()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
