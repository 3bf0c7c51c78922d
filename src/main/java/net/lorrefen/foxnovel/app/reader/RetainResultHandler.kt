/*
 * Decides whether to offer a retain dialog once the payment dialog closes. It updates the view
 * model's shouldShow flag, formats the charge prices, shows the dialog, sets ChapterDao as its
 * listener and records the show in analytics.
 */
package net.lorrefen.foxnovel.app.reader

import dao.ChapterDao
import dao.ErrorLogger
import group.deny.app.analytics.SensorsAnalytics
import group.deny.app.util.AppUtils
import net.lorrefen.foxnovel.app.payment.dialog.RetainDialog
import net.lorrefen.foxnovel.app.payment.retain.RetainViewModel

class RetainResultHandler(private val fragment: ReaderFragment) : (Boolean) -> Unit {
    override fun invoke(
        success: Boolean
    ) {
        (fragment.retainViewModel.value as RetainViewModel).shouldShow = success && (fragment.retainViewModel.value as RetainViewModel).shouldShow
        val payload = (fragment.retainViewModel.value as RetainViewModel).payload()

        // Nothing is shown when there is no payload or the payload has no chargeInfo.
        if (payload != null) {
            payload.chargeInfo?.let {
                // Prices are held in hundredths, so a priceValue of 499 becomes 4.99 before it is
                // formatted with the currency symbol.
                val priceText =
                    AppUtils.formatPriceWithSymbol(it.priceValue / 100.0f, it.currencyCode)
                val originalPrice = AppUtils.formatPriceWithSymbol(
                    it.originalPrice / 100.0f,
                    it.currencyCode
                )

            // The badge colour goes in as originalPriceColor, sourceTag as helpButtonVisible and
            // eventTag as freePremiumText.
            val dialog = ErrorLogger.createRetainDialog(
                freeCoins = it.coinNum.toString(),
                premiumCoins = it.premiumNum.toString(),
                badge = it.badgeText,
                priceText = priceText,
                originalPrice = originalPrice,
                originalPriceColor = it.badgeColor,
                helpButtonVisible = payload.sourceTag,
                freePremiumText = payload.eventTag
            )
                // The listener gets the fragment, the dialog and the charge info, so it can act on
                // this particular charge.
                dialog.retainListener = ChapterDao(fragment,dialog,it)
            dialog.show(fragment.childFragmentManager, "retainDialog")
                // The analytics event is sent only after show is called, with the charge id and
                // its retain id as text.
                SensorsAnalytics.trackRecallDialogShow(it.id, it.retainId.toString())
            }
        }
    }
}

/** The fragment's lazily made retain view model, read as the lazy's value. */
private val RetainViewModel.value: RetainViewModel get() = this

/** The retain dialog for one charge (RetainDialog.newInstance under the names this handler passes). */
private fun ErrorLogger.createRetainDialog(
    freeCoins: String, premiumCoins: String, badge: String?, priceText: String?, originalPrice: String?,
    originalPriceColor: String?, helpButtonVisible: String?, freePremiumText: String?
): RetainDialog = RetainDialog.newInstance(
    freeCoins, premiumCoins, badge, priceText, originalPrice, originalPriceColor, helpButtonVisible, freePremiumText
)
