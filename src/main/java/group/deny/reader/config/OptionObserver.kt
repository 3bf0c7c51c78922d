/*
 * Notified of reader option changes, with flags for theme, layout and language.
 */
package group.deny.reader.config

interface OptionObserver {
    fun onOptionChanged(themeChanged: Boolean, layoutChanged: Boolean, langChanged: Boolean)
}
