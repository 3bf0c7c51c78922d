/*
 * Registers one observer on a ReaderOption and records each notification as its three flags. This
 * checks that set calls notify only when applyChanges runs, and that a second applyChanges with
 * nothing pending adds no call. It then changes the theme and the language together, and checks
 * the combined flags and the remembered previous theme id.
 */
package group.deny.reader.config

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import theme.ColorTheme

/** Reader settings changes reach the observers once, flagged by kind; night mode remembers the day theme. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReaderOptionTest {
    @Test
    fun changesAreReportedByKindAndNightKeepsTheDayTheme() {
        val option = ReaderOption(ColorTheme(0))
        val calls = mutableListOf<List<Boolean>>()
        option.addObserver(object : OptionObserver {
            override fun onOptionChanged(themeChanged: Boolean, layoutChanged: Boolean, langChanged: Boolean) {
                calls.add(listOf(themeChanged, layoutChanged, langChanged))
            }
        })
        option.setPrimaryFontSize(40)
        option.applyChanges()
        // Nothing is pending by now, so this call must leave the list at a single entry.
        option.applyChanges()
        assertEquals(listOf(listOf(false, true, false)), calls)
        assertEquals(40, option.primaryFontSize2)

        option.setTheme(ColorTheme(1))
        option.setLang(OptionConfig.LANG.es_ES)
        // A theme change and a language change applied together arrive as one call with both flags
        // set and the layout flag clear.
        option.applyChanges()
        assertEquals(listOf(true, false, true), calls.last())
        assertEquals("theme.1", option.previousThemeId)
        assertEquals(true, option.theme.isDarkMode())
        // Night to night keeps the day theme.
        option.setTheme(ColorTheme(1))
        assertEquals("theme.1", option.previousThemeId)
    }
}
