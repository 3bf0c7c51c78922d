package webbridge

/** Endings of the file names that a web page's requests may be answered with from local files. */
object InterceptRules {
    val suffixes = listOf(".js", ".css", ".html")
}
