/*
 * Implementers handle seven tap callbacks; showUnlockInBulk and showBalanceTips only forward to
 * onClickUnlockInBulk and onClickBalance, so overriding those two changes both paths.
 */
package group.deny.app.reader

/** Taps on the unlock page's hot areas. */
interface ReaderActionListener {
    fun onClickUnlockChapter(chapterId: Int, autoUnlock: Boolean)

    fun onClickUnlockInBulk(chapterId: Int)

    fun onClickBalance(desc: String, anchorX: Float, anchorY: Float)

    fun onClickGetCoins()

    fun onClickUnlockBook(chapterId: Int)

    fun signIn(chapterId: Int)

    fun onClickVip()

    fun showUnlockInBulk(chapterId: Int) = onClickUnlockInBulk(chapterId)

    fun showBalanceTips(desc: String, anchorX: Float, anchorY: Float) = onClickBalance(desc, anchorX, anchorY)
}
