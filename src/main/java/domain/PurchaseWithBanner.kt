package domain

import com.elritix.domain.model.ActOperation
import com.elritix.domain.model.PurchaseProduct

/** The products on sale with the banner shown above them, if any. */
data class PurchaseWithBanner(val products: List<PurchaseProduct>, val banner: ActOperation?)
