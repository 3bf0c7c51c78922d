/*
 * Maps a locale for the app: a null locale falls back to the device default, and both branches of
 * the language check yield Locale.US.
 */
package group.deny.app.util

import java.util.Locale

object LocaleUtils {
  private val supportLocaleList = listOf("CN", "SG", "MY")

  fun normalizeLocale(locale: Locale?): Locale {
    val locale = locale ?: Locale.getDefault()
    val language = locale.language
    val script = locale.script.lowercase(Locale.ROOT)
    val country = locale.country
    val result = if (language == "en") {
      Locale.US
    } else { // 默认英语
      Locale.US
    }
    return result
  }

  const val defaultValue = 0
}
