package domain

import com.elritix.domain.model.ActOperation
import app.feedback.data.ProductInfo

/** The products on sale with the banner shown above them, if any. */
data class PurchaseWithBanner(val products: List<ProductInfo>, val banner: ActOperation?)
