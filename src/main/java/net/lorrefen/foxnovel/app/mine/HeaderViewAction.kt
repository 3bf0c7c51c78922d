package net.lorrefen.foxnovel.app.mine

import android.content.Intent
import net.lorrefen.foxnovel.app.profile.ProfileActivity

/**
 * Opens the profile screen. requireContext throws if the fragment is detached.
 */
class HeaderViewAction(private val fragment: MineFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireContext().apply {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
    }
}
