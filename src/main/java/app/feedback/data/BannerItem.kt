package app.feedback.data

/** A banner of the store page and the link it opens. */
data class BannerItem(
    val id: Int = 0,
    val name: String = "",
    val cover: String = "",
    val url: String = "",
    /** What a tap does (the link's kind) and where it goes, as the banner shows are reported. */
    val action: String = "",
    val target: String = "",
    /** The analytics event a tap on the banner reports (name, label, value). */
    val eventName: String = "",
    val eventLabel: String = "",
    val eventValue: String = ""
) {
    val image: String get() = cover
    val title: String get() = name
    val link: String get() = url
}
