package net.lorrefen.foxnovel.app.gift

/** A screen that plays the reward animation once a gift or reward is received. */
interface GiftListener {
    /** Plays the reward animation with the coin image [coinRes]. */
    fun showRewardAnimation(coinRes: Int)
}
