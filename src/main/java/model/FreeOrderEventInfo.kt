package model

/**
 * The free order event banner. A status (the event id) of 0 means there is no event to show;
 * target is the link a tap opens.
 */
data class FreeOrderEventInfo(
    val status: Int,
    val name: String,
    val cover: String,
    val target: String
)
