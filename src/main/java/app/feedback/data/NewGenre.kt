package app.feedback.data

/** A genre card as the genre page shows it. */
data class NewGenre(
    val bg_url: String,
    val title_en: String,
    val title_ft: String,
    val desc_ft: String,
    val desc_en: String,
    val recom_state: Int,
    val tags: List<String>,
    val genre_id: Int,
    val button_color: String,
    val header_color_ft: String,
    val header_color_en: String,
    val updated_time: Long
)
