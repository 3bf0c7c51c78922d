/*
 * The font choices for reader text: the system font, Lato or Libre.
 */
package net.lorrefen.foxnovel.app.reader

enum class TextFontType {
    SYSTEM, LATO, LIBRE
}
