package domain

/** One answer of a recommendation request: the entries it recommends (none means nothing to show). */
data class RecommendResult(val items: List<Any> = emptyList())
