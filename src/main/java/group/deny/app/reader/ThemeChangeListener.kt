package group.deny.app.reader

/** Screen brightness and page flip animation chosen in the reader's settings. */
interface ThemeChangeListener {
    fun setScreenBrightness(brightness: Int, isSystem: Boolean)

    fun setFlipAnimation(animationType: Int)
}
