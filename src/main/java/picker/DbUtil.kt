package picker

/** What the avatar picker asks the system's content picker for. */
object DbUtil {
    fun createPickRequest(): String = "image/*"
}
