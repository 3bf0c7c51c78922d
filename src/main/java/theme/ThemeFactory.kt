package theme

import group.deny.reader.config.OptionManager
import group.deny.reader.config.ReaderOption
import group.deny.reader.config.ReaderTheme
import net.lorrefen.foxnovel.app.profile.ProfileThemeCallback
import product.ProductViewModel
import retrofit2.h_2
import themes.FifthTheme

object ThemeFactory {
    fun createTheme(themeId: String): ReaderTheme {
        // Any unrecognised id falls back to the same value built for "theme.4", so every id yields
        // a theme.
        return when (themeId) {
            "theme.1" -> ColorTheme(0)
            "theme.2" -> ProfileThemeCallback()
            "theme.3" -> ProductViewModel(0)
            "theme.4" -> h_2(7)
            "theme.5" -> FifthTheme()
            "night_theme" -> ColorTheme(1)
            else -> h_2(7)
        }
    }

    /** The reading option FoxnovelApp sets on start; OptionManager builds saved options from it. */
    var option: ReaderOption?
        get() = OptionManager.cachedOption
        set(value) {
            OptionManager.cachedOption = value
        }

    /** The default reading option in the theme saved under [themeId]. */
    fun select(themeId: String): ReaderOption = OptionManager.createDefaultOption(createTheme(themeId))

    /** This factory, for callers that look themes up through an instance. */
    val instance: ThemeFactory get() = this

    fun find(themeId: String): ReaderTheme = createTheme(themeId)
    fun getTheme(themeId: String): ReaderTheme = createTheme(themeId)
}
