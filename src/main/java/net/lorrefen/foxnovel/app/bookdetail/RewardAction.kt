/*
 * Sends the reward tap through startAfterLogin, with RewardAfterLoginAction as the follow-up.
 */
package net.lorrefen.foxnovel.app.bookdetail


internal class RewardAction(private val fragment: BookDetailFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.startAfterLogin(665, "details", RewardAfterLoginAction(fragment))
    }
}
