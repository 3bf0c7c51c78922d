/*
 * Deletes email-like text from a string by replacing each regex match with nothing.
 */
package group.deny.app.util

import kotlin.text.Regex

object AndroidShareUtils {

    fun removeEmail(input: String): String {
        val regex =
            Regex("([a-zA-Z0-9\\-_]{1,256}@)([a-zA-Z0-9][a-zA-Z0-9\\-_]{0,64})(\\.[a-zA-Z0-9][a-zA-Z0-9\\-_]{0,25})")
        return regex.replace(input) { "" }
    }
}
