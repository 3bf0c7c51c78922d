package model

/** One page of a paged list: its items, the total count and the offset of the next page. */
data class ListResult<T>(val data: List<T>, val total: Int, val nextPage: Int) {
    /** The paged searches read the next page's offset under this name. */
    val nextOffset: Int get() = nextPage
}
