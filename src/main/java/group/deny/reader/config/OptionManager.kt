/*
 * Builds, loads and saves the reader's ReaderOption using a private SharedPreferences file named
 * "reader_option". createDefaultOption fills a fresh option with pixel sizes worked out from dp
 * and sp, and picks a language from the system locale. loadOption builds a separate option whose
 * fields come from stored preferences; any missing key falls back to cachedOption when that is
 * set, or else to a newly built default. saveOption writes the same keys back, so the key names in
 * the two methods must stay matched. Each field is set through the entry of
 * ReaderOption.PROPERTIES at its index, so the indices here must follow that array's order.
 */
package group.deny.reader.config

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.util.TypedValue
import androidx.core.content.edit
import java.util.Locale
import theme.ThemeFactory

object OptionManager {

    /**
     * When this is not null, loadOption takes its fallback values from this option instead of
     * building a default one.
     */
    var cachedOption: ReaderOption? = null

    /**
     * Sets every delegated field except the typeface, passing the PROPERTIES entry at that field's
     * own index. The dp and sp values are turned into pixels once here, at the density in effect
     * when the call runs, so the option keeps those pixel numbers afterwards.
     */
    fun createDefaultOption(theme: ReaderTheme) = ReaderOption(theme).apply {
        primaryFontSize.setValue(
            this, ReaderOption.PROPERTIES[0], 18.sp
        )
        //副标题大小
        secondaryFontSize.setValue(
            this, ReaderOption.PROPERTIES[1], 12.sp
        )
        //上边距
        marginTop.setValue(this, ReaderOption.PROPERTIES[2], 8.dp)
        //左边距
        marginStart.setValue(this, ReaderOption.PROPERTIES[3], 16.dp)
        //右边距
        marginEnd.setValue(this, ReaderOption.PROPERTIES[4], 16.dp)
        //底部边距
        marginBottom.setValue(this, ReaderOption.PROPERTIES[5], 8.dp)
        //行间距
        setLineSpaceExtra(12.dp)
        //段落间距
        paragraphSpaceExtra.setValue(
            this, ReaderOption.PROPERTIES[7], 8.dp
        )
        //章节选项头部分隔行
        headerMarginTop.setValue(this, ReaderOption.PROPERTIES[9], 32.dp)
        //章节选项头尾部分隔行
        headerMarginBottom.setValue(this, ReaderOption.PROPERTIES[10], 32.dp)
        //阅读内容的上边距
        setMarginTopExtra(24.dp)
        //段落首行缩进
        indent.setValue(this, ReaderOption.PROPERTIES[11], true)
        //文本两端对齐
        justify.setValue(this, ReaderOption.PROPERTIES[12], true)
        //自适应系统语言，设置默认语言类型
        val country = Locale.getDefault().country
        val language = Locale.getDefault().language
        // Only English and Spanish are matched by language. Any other language is settled by
        // country: for example, language "zh" with country "SG" gives zh_CN, and with country "TW"
        // gives zh_TW.
        setLang(
            when (language) {
                "en" -> {
                    OptionConfig.LANG.en_US
                }
                "es" -> {
                    OptionConfig.LANG.es_ES
                }

                else -> {
                    when (country) {
                        "CN", "SG", "MY" -> OptionConfig.LANG.zh_CN
                        else -> {
                            OptionConfig.LANG.zh_TW
                        }
                    }
                }
            }
        )
    }

    /**
     * Converts a whole number of dp to pixels each time it is read. For example, 8.dp at density
     * 2.75 is 22.0 + 0.5 = 22.5, which truncates to 22.
     */
    val Int.dp: Int
        get() = dpToPx(this.toFloat()).toInt()

    val Int.sp: Int
        get() = spToPx(this.toFloat()).toInt()

    /**
     * The added 0.5 makes the later Int truncation round positive values to the nearest pixel
     * instead of always down. The metrics come from Resources.getSystem(), which describes the
     * system display rather than an app context.
     */
    fun dpToPx(f: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, f, Resources.getSystem()
            .displayMetrics
    ) + 0.5f

    /**
     * Scales by the system font scale as well as density. For example, 18 sp at density 2.625 and
     * font scale 1.0 is 47.25 + 0.5 = 47.75, which the sp property truncates to 47.
     */
    fun spToPx(f: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP, f, Resources.getSystem()
            .displayMetrics
    ) + 0.5f

    /**
     * Every read and write in this object goes through this call to the same private
     * "reader_option" file.
     */
    fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences("reader_option", Context.MODE_PRIVATE)

    fun loadOption(context: Context): ReaderOption {
        // A missing theme id falls back to "default.light" before the theme is built from it.
        val themeId = getPreferences(context).getString("theme_id", "default.light")!!
        val theme = ThemeFactory.createTheme(themeId)

        //先使用默认值
        val defaults = cachedOption ?: createDefaultOption(theme)

        // Builds a new option rather than changing defaults, so cachedOption is only read here.
        // Each value is looked up under its key and replaced by the matching field of defaults
        // when the key is absent.
        return ReaderOption(theme).apply {
            primaryFontSize.setValue(
                this, ReaderOption.PROPERTIES[0], getPreferences(
                    context
                ).getInt("primary_font_size", defaults.primaryFontSize2)
            )

            secondaryFontSize.setValue(
                this, ReaderOption.PROPERTIES[1], getPreferences(
                    context
                ).getInt("secondary_font_size", defaults.secondaryFontSize2)
            )

            marginTop.setValue(
                this, ReaderOption.PROPERTIES[2] , getPreferences(context).getInt("margin_top", defaults.marginTop2)
            )

            marginStart.setValue(
                this, ReaderOption.PROPERTIES[3] ,  getPreferences(context).getInt("margin_start", defaults.marginStart2)
            )

            marginEnd.setValue(
                this, ReaderOption.PROPERTIES[4] , getPreferences(context).getInt("margin_end", defaults.marginEnd2)
            )

            marginBottom.setValue(
                this, ReaderOption.PROPERTIES[5] ,  getPreferences(context).getInt("margin_bottom", defaults.marginBottom2)
            )
            // Line spacing and the extra top margin go through their setters, which use PROPERTIES
            // indices 6 and 8.
            setLineSpaceExtra(getPreferences(context).getInt("line_space_extra", defaults.lineSpaceExtra2))

            paragraphSpaceExtra.setValue(
                this, ReaderOption.PROPERTIES[7] ,   getPreferences(
                    context
                ).getInt("paragraph_space_extra", defaults.paragraphSpaceExtra2)
            )
            headerMarginTop.setValue(
                this, ReaderOption.PROPERTIES[9] ,  getPreferences(
                    context
                ).getInt("header_margin_top", defaults.headerMarginTop2)
            )
            headerMarginBottom.setValue(
                this, ReaderOption.PROPERTIES[10] ,   getPreferences(
                    context
                ).getInt("header_margin_bottom", defaults.headerMarginBottom2)
            )
            setMarginTopExtra(getPreferences(context).getInt("margin_top_extra", defaults.marginTopExtra2))
            indent.setValue(
                this, ReaderOption.PROPERTIES[11] ,  getPreferences(context).getBoolean("indent", defaults.isIndent)
            )
            justify.setValue(
                this, ReaderOption.PROPERTIES[12] ,  getPreferences(context).getBoolean("justify", defaults.isJustify)
            )
            // A null stored string becomes "", so previousThemeId is never null.
            previousThemeId = getPreferences(context).getString("restoreTheme", defaults.previousThemeId) ?: ""
            // The also block returns the non-null string, so the elvis branch runs only when no
            // "lang" key is stored. A stored string is lowercased with Locale.ENGLISH and compared
            // with each LANG value, so only lowercase values can match. A miss also falls back to
            // the default's language.
            getPreferences(context).getString("lang", null)?.also { str ->
                OptionConfig.LANG.values().find { lang ->
                    lang.value == str.lowercase(Locale.ENGLISH)
                }.let {
                    setLang(it ?: defaults.getLang())
                }
            } ?: setLang(defaults.getLang())
        }
    }

    /**
     * Writes through the androidx edit extension, which applies changes asynchronously by default.
     * It stores every key loadOption reads except "theme_id", and the typeface is not stored.
     */
    fun saveOption(context: Context, option: ReaderOption) {
        getPreferences(context).edit {
            putInt("primary_font_size", option.primaryFontSize2)
            putInt("secondary_font_size", option.secondaryFontSize2)
            putInt("margin_top", option.marginTop2)
            putInt("margin_start", option.marginStart2)
            putInt("margin_end", option.marginEnd2)
            putInt("margin_bottom", option.marginBottom2)
            putInt("line_space_extra", option.lineSpaceExtra2)
            putInt("paragraph_space_extra", option.paragraphSpaceExtra2)
            putInt("header_margin_top", option.headerMarginTop2)
            putInt("header_margin_bottom", option.headerMarginBottom2)
            putInt("margin_top_extra", option.marginTopExtra2)
            putBoolean("indent", option.isIndent)
            putBoolean("justify", option.isJustify)
            putString("restoreTheme", option.previousThemeId)
            // Stores the language by its value, the same form loadOption compares after
            // lowercasing.
            putString("lang", option.getLang().value)
        }
    }

    /**
     * load and save forward to loadOption and saveOption with the same results.
     */
    fun load(context: Context): ReaderOption = loadOption(context)

    fun save(context: Context, option: ReaderOption) = saveOption(context, option)
}
