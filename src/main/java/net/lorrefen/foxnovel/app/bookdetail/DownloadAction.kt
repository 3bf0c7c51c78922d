/*
 * Sends the download tap through startAfterLogin, with DownloadAfterLoginAction as the follow-up.
 */
package net.lorrefen.foxnovel.app.bookdetail


internal class DownloadAction(private val fragment: BookDetailFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        fragment.startAfterLogin(666, "details", DownloadAfterLoginAction(fragment))
    }
}
