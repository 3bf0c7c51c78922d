/*
 * Copies the view model's subscribed chapter ids into the adapter's purchasedIds and sets its
 * unlocked flag from isDownloading. The ids are added, not replaced, so earlier entries remain.
 */
package app.framework.common.ui.reader_group

internal class SubscribeIdsHandler(
    private val fragment: WelvaNoFragment
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        with(fragment.getReaderViewModel()) {
            Pair(first = subscribedChapterIds, second = isDownloading)
        }.let { (purchasedIds, downloading) ->
            fragment.mAdapter.let {
                it.purchasedIds.addAll(purchasedIds)
                it.unlocked = downloading
            }
        }
    }
}
