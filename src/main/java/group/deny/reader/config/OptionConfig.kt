/*
 * Holds the reader's language options, each paired with a lowercase locale code.
 */
package group.deny.reader.config

object OptionConfig {
    enum class LANG(val value: String) {
        zh_CN("zh_cn"), zh_TW("zh_tw"), en_US("en_us"), es_ES("es_es")
    }
}
