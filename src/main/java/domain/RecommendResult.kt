package domain

/** One page of recommendations; an empty page means there are no more. */
data class RecommendResult(val items: List<Any>)
