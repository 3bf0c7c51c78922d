/*
 * Holds one set of reader layout, language and theme settings and collects what has changed until
 * applyChanges reports it. Layout fields live in CommentLikeDao objects, each built with the
 * onPropertyChanged callback, and are read and written by passing that field's PROPERTIES entry.
 * setLang and setTheme set their own bits in changedFlags. applyChanges passes the three bits to
 * every registered OptionObserver and then clears them. Many members near the end forward to these
 * setters and getters under other names.
 */
package group.deny.reader.config

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import dc.CommentLikeDao
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

class ReaderOption(theme: ReaderTheme) {
    /**
     * Bitmask built from LAYOUT_CHANGED, LANG_CHANGED and THEME_CHANGED; the setters OR bits in,
     * and applyChanges reads the mask and resets it to zero.
     */
    private var changedFlags = 0
    /**
     * Stays null until the first addObserver, so applyChanges and removeListener reach no observer
     * before then.
     */
    private var observers: ArrayList<OptionObserver>? = null
    var theme = theme
        private set

    /**
     * Ignores the property and both values, so whatever field reports through it, the change is
     * recorded only as a layout change.
     */
    private val onPropertyChanged: (KProperty<*>, Any?, Any?) -> Unit = { _, _, _ ->
        changedFlags = changedFlags or LAYOUT_CHANGED
    }

    /**
     * Each field starts at 0 (indent and justify start true, typeface starts null) until
     * OptionManager sets it.
     */
    internal val primaryFontSize = CommentLikeDao(onPropertyChanged, 0)
    internal val secondaryFontSize = CommentLikeDao(onPropertyChanged, 0)
    internal val marginTop = CommentLikeDao(onPropertyChanged, 0)
    internal val marginStart = CommentLikeDao(onPropertyChanged, 0)
    internal val marginEnd = CommentLikeDao(onPropertyChanged, 0)
    internal val marginBottom = CommentLikeDao(onPropertyChanged, 0)
    internal val lineSpaceExtra = CommentLikeDao(onPropertyChanged, 0)
    internal val paragraphSpaceExtra = CommentLikeDao(onPropertyChanged, 0)

    internal val marginTopExtra = CommentLikeDao(onPropertyChanged, 0)

    //区域设置
    private var lang: OptionConfig.LANG = OptionConfig.LANG.zh_CN
    internal val headerMarginTop = CommentLikeDao(onPropertyChanged, 0)
    internal val headerMarginBottom = CommentLikeDao(onPropertyChanged, 0)
    internal val indent = CommentLikeDao(onPropertyChanged, true)
    /**
     * Holds the theme name that was in use before a switch to a dark theme; OptionManager saves it
     * under "restoreTheme".
     */
    internal var previousThemeId = ""
    internal val justify = CommentLikeDao(onPropertyChanged, true)
    /**
     * Sits at index 13 of PROPERTIES. OptionManager neither sets nor stores it, so a freshly
     * loaded option has a null typeface.
     */
    private val typeface = CommentLikeDao(onPropertyChanged, null as Typeface?)
    /**
     * 改变事件发送器
     */
    var onChanged: (() -> Unit)? = null


    /**
     * 获取日间模式下的drawable
     */
    fun getDayDrawable(context: Context): Drawable {
        return theme.getPlaceholderDrawable(context, true)
    }

    /**
     * 获取夜间模式下的drawable
     */
    fun getNightDrawable(context: Context): Drawable {
        return theme.getPlaceholderDrawable(context, false)
    }

    /** The page background of the current theme (the page view reads it as style.background). */
    fun background(context: Context): Drawable =
        if (theme.isNight()) getNightDrawable(context) else getDayDrawable(context)

    //<editor-fold desc="Fields">
    val headerMarginBottom2: Int
        get() =
            headerMarginBottom.getValue(this, PROPERTIES[10]) as Int

    /**
     * Each getter with the suffix 2 reads its delegate through the PROPERTIES entry of the same
     * index and casts the result; for example, headerMarginTop uses index 9.
     */
    val headerMarginTop2: Int
        get() =
            headerMarginTop.getValue(this, PROPERTIES[9]) as Int

    val isIndent: Boolean
        get() =
            indent.getValue(this, PROPERTIES[11]) as Boolean

    val isJustify: Boolean
        get() =
            justify.getValue(this, PROPERTIES[12]) as Boolean

    val lineSpaceExtra2: Int
        get() = lineSpaceExtra.getValue(this, PROPERTIES[6]) as Int

    val marginBottom2: Int
        get() =
            marginBottom.getValue(this, PROPERTIES[5]) as Int

    val marginEnd2: Int
        get() =
            marginEnd.getValue(this, PROPERTIES[4]) as Int

    val marginStart2: Int
        get() =
            marginStart.getValue(this, PROPERTIES[3]) as Int

    val marginTop2: Int
        get() =
            marginTop.getValue(this, PROPERTIES[2]) as Int

    val marginTopExtra2: Int
        get() =
            marginTopExtra.getValue(this, PROPERTIES[8]) as Int


    val paragraphSpaceExtra2: Int
        get() =
            paragraphSpaceExtra.getValue(this, PROPERTIES[7]) as Int

    val primaryFontSize2: Int
        get() =
            primaryFontSize.getValue(this, PROPERTIES[0]) as Int

    val secondaryFontSize2: Int
        get() =
            secondaryFontSize.getValue(this, PROPERTIES[1]) as Int

    /** The page text's typeface; null is the system font. */
    val typeface2: Typeface?
        get() = typeface.getValue(this, PROPERTIES[13]) as Typeface?

    /** The top and bottom page margins, as the book cover page (dao.BookShelfDao) reads them. */
    fun topMargin(): Int = marginTop2

    fun bottomMargin(): Int = marginBottom2
    //</editor-fold>

    fun applyChanges() {
        // The flags are copied and cleared before observers run, so a change an observer makes
        // during its callback is kept for the next applyChanges instead of being lost. For
        // example, setLang followed by setTheme gives 4 or 8 = 12, which reports theme and
        // language changed but not layout.
        val changed = changedFlags
        // With no flags set, no observer is called.
        if (changed > 0) {
            changedFlags = 0
            val themeChanged = (changed and THEME_CHANGED) > 0
            val layoutChanged = (changed and LAYOUT_CHANGED) > 0
            val langChanged = (changed and LANG_CHANGED) > 0

            observers?.forEach { observer ->
                observer.onOptionChanged(
                    themeChanged,
                    layoutChanged,
                    langChanged
                )
            }
        }
    }

    /**
     * Duplicates are not rejected; removeListener takes an observer out. They are notified in the
     * order they were added.
     */
    fun addObserver(observer: OptionObserver) {
        if (observers == null) {
            observers = arrayListOf()
        }
        observers?.add(observer)
    }

    /**
     * Passing the language already in use leaves the flags unchanged, so no language change is
     * reported.
     */
    fun setLang(lang: OptionConfig.LANG) {
        if (this.lang == lang) {
            return
        }
        this.lang = lang
        changedFlags = changedFlags or LANG_CHANGED
    }

    internal fun getLang(): OptionConfig.LANG = lang

    fun setLineSpaceExtra(value: Int) {
        lineSpaceExtra.setValue(
            this,
            PROPERTIES[6],
            value
        )
    }

    fun setMarginTopExtra(value: Int) {
        marginTopExtra.setValue(
            this,
            PROPERTIES[8],
            value
        )
    }

    fun setTypeface(typeface: Typeface?) {
        this.typeface.setValue(this, PROPERTIES[13], typeface)
    }

    fun setPrimaryFontSize(value: Int) {
        primaryFontSize.setValue(this, PROPERTIES[0], value)
    }

    /**
     * Unlike setLang, this flags a theme change even when the same theme is passed again. The old
     * name is saved only on a move from a non-dark theme to a dark one: light to dark saves the
     * light name, while dark to dark keeps the name saved earlier.
     */
    fun setTheme(theme: ReaderTheme) {
        if (theme.isDarkMode() && !this.theme.isDarkMode()) {
            previousThemeId = this.theme.getThemeName()
        }
        this.theme = theme
        changedFlags = changedFlags or THEME_CHANGED
    }

    /** The option's text size and margins under the names FoxnovelApp sets them by. */
    var textSize: Int
        get() = primaryFontSize2
        set(value) = setPrimaryFontSize(value)

    /**
     * These setters write through the same delegates as marginStart and marginTop, so they go
     * through the same callback as any other delegated field.
     */
    var paddingLeft: Int
        get() = marginStart2
        set(value) = marginStart.setValue(this, PROPERTIES[3], value)

    var paddingTop: Int
        get() = marginTop2
        set(value) = marginTop.setValue(this, PROPERTIES[2], value)

    /**
     * nightMode and volumeKeyPaging are plain fields. Setting them sets no flag, and OptionManager
     * neither loads nor saves them.
     */
    var nightMode: Boolean = false

    var volumeKeyPaging: Boolean = false

    companion object {
        // Bits of changedFlags reported to observers by applyChanges
        private const val LAYOUT_CHANGED = 2
        /**
         * Each value is a separate bit, so any mix of changes can sit in changedFlags at once and
         * be tested one by one.
         */
        private const val LANG_CHANGED = 4
        private const val THEME_CHANGED = 8

        /**
         * An entry's position here is the index that every getValue and setValue call passes, in
         * this class and in OptionManager. Inserting or reordering entries changes which property
         * each of those calls names.
         */
        val PROPERTIES: Array<KProperty1<*, *>> = arrayOf(
            ReaderOption::primaryFontSize,
            ReaderOption::secondaryFontSize,
            ReaderOption::marginTop,
            ReaderOption::marginStart,
            ReaderOption::marginEnd,
            ReaderOption::marginBottom,
            ReaderOption::lineSpaceExtra,
            ReaderOption::paragraphSpaceExtra,
            ReaderOption::marginTopExtra,
            ReaderOption::headerMarginTop,
            ReaderOption::headerMarginBottom,
            ReaderOption::indent,
            ReaderOption::justify,
            ReaderOption::typeface
        )
    }

    fun addListener(observer: OptionObserver) = addObserver(observer)
    /**
     * Removes the first matching entry. It returns null when no observer was ever added, and false
     * when this observer is not in the list.
     */
    fun removeListener(observer: OptionObserver) = observers?.remove(observer)

    /** The page background: the night drawable under a night theme, else the day one. */
    fun getBackground(context: Context): Drawable =
        if (theme.isNight()) getNightDrawable(context) else getDayDrawable(context)

    /**
     * Returns the extra line spacing in pixels, not a full line height.
     */
    fun getLineHeight(): Int = lineSpaceExtra2

    /** The option under the names the reader's settings listener uses. */
    fun updateLineHeight(value: Int) = setLineSpaceExtra(value)
    fun currentLineHeight(): Int = getLineHeight()
    /** The font size bar's size (the settings listener's setLineSpacing hands it over in pixels). */
    fun updateLineSpacing(value: Int) = setPrimaryFontSize(value)
    fun updateTypeface(typeface: Typeface?) = setTypeface(typeface)
    fun updateTheme(theme: ReaderTheme) = setTheme(theme)
    /**
     * Sends the collected flags to observers, exactly as applyChanges does.
     */
    fun notifyChanged() = applyChanges()
    /**
     * Returns the current theme itself, the same object as theme.
     */
    val dayNight: ReaderTheme get() = theme
    val themeName: String get() = theme.getThemeName()

    /** The widest a line may be before the page layout cuts it at the page's text width: no cap here. */
    fun maxWidth(): Float = Float.MAX_VALUE

    /**
     * Gives the same value as maxWidth, Float.MAX_VALUE.
     */
    fun lineWidth() = maxWidth()

    /** The reader screen's name for the extra top margin it sets to the status bar's height. */
    fun setTimeFormat(statusBarHeight: Int) = setMarginTopExtra(statusBarHeight)
}
