/*
 * Tests the reader's setting panel without a layout to inflate it from. The view is built directly
 * under an AppCompat light theme, and its onFinishInflate is run by reflection so that its
 * listeners get wired. A dynamic proxy records every call made on its ReaderSettingsSink. Tests
 * click or drag the controls and compare the recorded strings and the widget state. JUnit builds a
 * new instance for each test, so every test starts with an empty record.
 */
package net.lorrefen.foxnovel.app.reader

import android.view.ContextThemeWrapper
import android.widget.RadioButton
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import elritix.io.component.widget.IOSProgressBar
import java.lang.reflect.Proxy
import net.lorrefen.foxnovel.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The reader's setting panel hands the chosen theme, font and font size on to its listener. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReaderSettingViewTest {
    /**
     * Each entry is a method name followed by its arguments as a list, as in setAnimation[1]; a
     * call with no arguments gives name[].
     */
    private val calls = ArrayList<String>()
    private val view = ReaderSettingView(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    ).apply {
        // Inflated from a layout in the app; onFinishInflate sets its listeners.
        ReaderSettingView::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(this)
        setSettingChangeListener(Proxy.newProxyInstance(ReaderSettingsSink::class.java.classLoader, arrayOf(ReaderSettingsSink::class.java)) { _, m, args ->
            calls.add(m.name + (args?.toList() ?: emptyList<Any>()))
            // Returning null serves methods that return nothing; a method with a primitive return
            // type would throw when called through this proxy.
            null
        } as ReaderSettingsSink)
    }

    /**
     * Controls that are not found in the view's own tree are searched for in its private pages
     * array.
     */
    private fun <T : android.view.View> find(id: Int): T = view.findViewById<T>(id) ?: findInPages(id)

    @Suppress("UNCHECKED_CAST")
    private fun <T : android.view.View> findInPages(id: Int): T {
        val pages = ReaderSettingView::class.java.getDeclaredField("pages").apply { isAccessible = true }.get(view) as Array<android.view.View>
        // This throws if no page holds the id.
        return pages.firstNotNullOf { it.findViewById<T>(id) }
    }

    @Test
    fun themeFontAndSizeReachTheListener() {
        find<RadioButton>(R.id.reader_setting_theme_6).performClick()
        find<RadioButton>(R.id.reader_setting_font_lato).performClick()
        val sizeBar = find<IOSProgressBar>(R.id.reader_setting_font_size_progress)
        // The bar is laid out 600 px wide, so a thumb position of 600 is its right end when
        // updateProgress turns that position into a value.
        sizeBar.layout(0, 0, 600, 16)
        sizeBar.positionX = 600f
        IOSProgressBar.updateProgress(sizeBar)

        assertTrue(calls.toString(), calls.contains("setBackground[night_theme]"))
        assertTrue(calls.toString(), calls.contains("setTextFontType[LATO]"))
        // The last of the six sizes (24) is sent when the bar is dragged to its end.
        assertEquals("setLineSpacing[24]", calls.last())
        assertEquals(6, sizeBar.progress)
    }

    @Test
    fun checkingSystemBrightnessKeepsTheBoxCheckedAndSendsNoBarValue() {
        val box = find<androidx.appcompat.widget.AppCompatCheckBox>(R.id.reader_setting_brightness_system)
        box.performClick()
        assertTrue(box.isChecked)
        assertEquals(60, find<IOSProgressBar>(R.id.reader_setting_brightness_progress).progress)
        assertTrue(calls.toString(), calls.none { it.startsWith("setTextSize") })
    }

    @Test
    fun theChosenPageModeReachesTheListenerAndItsLabel() {
        find<RadioButton>(R.id.reader_setting_animation_shift).performClick()
        assertTrue(calls.toString(), calls.contains("setAnimation[1]"))
        assertEquals("Shift", find<TextView>(R.id.reader_setting_animation_selected).text.toString())
    }
}
