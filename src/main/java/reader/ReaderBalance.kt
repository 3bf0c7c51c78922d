/*
 * Keeps the user's coin and premium balance together with the current chapter's unlock type and
 * prices, and refreshes them in place from the server's balance and unlock hint.
 */
package reader

import com.elritix.domain.model.Balance
import com.elritix.domain.model.ChapterUnlockHint

data class ReaderBalance(
    var type: Int,
    var coin: Int,
    var premium: Int,
    var dedicatedPremium: Int,
    var realPrice: Int,
    var originalPrice: Int
) {
    /** The gift premium that also pays for chapters (the hint's dedicated premium). */
    val premiumGiftBalance: Int get() = dedicatedPremium

    /**
     * Compares each field before assigning it and returns true if at least one changed. A null
     * balance counts as 0 coin and 0 premium, so a stored coin of 5 followed by a null balance
     * sets coin to 0 and returns true.
     */
    fun update(balance: Balance?, hint: ChapterUnlockHint): Boolean {
        var hasChanged = false
        if (this.type != hint.type) {
            this.type = hint.type
            hasChanged = true
        }
        if (this.coin != (balance?.coin ?: 0)) {
            this.coin = balance?.coin ?: 0
            hasChanged = true
        }
        if (this.premium != (balance?.premium ?: 0)) {
            this.premium = balance?.premium ?: 0
            hasChanged = true
        }
        if (this.dedicatedPremium != hint.dedicatedPremium) {
            this.dedicatedPremium = hint.dedicatedPremium
            hasChanged = true
        }
        if (this.realPrice != hint.realPrice) {
            this.realPrice = hint.realPrice
            hasChanged = true
        }
        if (this.originalPrice != hint.originalPrice) {
            this.originalPrice = hint.originalPrice
            hasChanged = true
        }
        return hasChanged
    }

    /** The coins and the premium balance under the names the reader compares with the user's. */
    val coins: Int get() = coin
    val bonus: Int get() = premium
}
