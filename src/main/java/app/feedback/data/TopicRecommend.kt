package app.feedback.data

/** A titled group of store recommends. */
data class TopicRecommend(
    val title: String,
    val storeRecommends: List<StoreRecommend>
)
