package net.lorrefen.foxnovel.app.mine

import android.content.Intent
import net.lorrefen.foxnovel.app.profile.ProfileActivity

/**
 * Opens the profile screen. requireContext throws if the fragment is detached.
 */
class HeaderViewAction(private val fragment: MineFragment) : () -> Unit, io.reactivex.functions.Consumer<Unit> {
    override fun invoke() {
        fragment.requireContext().apply {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
    }

    /** The view's click stream runs the action on each click. */
    override fun accept(t: Unit) = invoke()
}
