package app.feedback.data

/** A store page's banner is a banner item. */
typealias Banner = BannerItem

/** A store page's category entry. */
typealias RecommendCategory = CategoryData

/** A store page's channel entry: a recommended book with its cover and title. */
typealias Channel = model.RecommendBook

/** A tag of the store page's tag row. */
data class Tag(
    val id: Int = 0,
    val name: String = ""
)

/** A topic feed of the discover page. */
class DiscoverTopicFeed

/** A navigation entry of a store block. */
class RecommendNavigation

/** A book of a store block's tab list. */
class ShopTabRecommendBook

/** A book of the personal collection block. */
class CollectionRecommendBook

/** A book of a store block's book list. */
class ShopRecommendBook
