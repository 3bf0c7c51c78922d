package search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The filter options of a book search (by keyword, tag or genre group), one group each: sort
 * order, word count and status. The filter panel shows them and hands each choice on as an
 * (id, name) pair.
 */
@JsonClass(generateAdapter = true)
data class SearchFilterData(
    @Json(name = "sort") val sort: List<FilterOption> = listOf(),
    @Json(name = "word_count") val wordCount: List<FilterOption> = listOf(),
    @Json(name = "status") val status: List<FilterOption> = listOf()
)

/** One option of a filter group: the id a search sends and the label a chip shows. */
@JsonClass(generateAdapter = true)
data class FilterOption(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = ""
)
