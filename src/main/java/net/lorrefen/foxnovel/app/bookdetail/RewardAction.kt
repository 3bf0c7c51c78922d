package net.lorrefen.foxnovel.app.bookdetail

import net.lorrefen.foxnovel.LoginHelper

internal class RewardAction(private val fragment: BookDetailFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        // Opens the reward dialog only after login, with code 665.
        LoginHelper.startAfterLogin(
            fragment, 665, "details",
            RewardAfterLoginAction(fragment), 4
        )
    }
}
