/*
 * Builds a two-page reader settings panel inside a ViewPager2. The first page holds chapter
 * navigation, reading progress and book actions. The second holds brightness, theme, page
 * animation, font and text size controls. The constructor inflates the outer layout and
 * pre-inflates both pages, then the field initializers look up controls inside those pages, so the
 * init blocks must run first. User input is wired in onFinishInflate and passed to settingListener
 * for setting changes and book actions, and to menuListener for page turns, the menu and progress.
 * The set* methods push stored state back into the controls, mapping values to 1-based bar
 * positions.
 */
package net.lorrefen.foxnovel.app.reader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jakewharton.rxbinding3.view.clicks
import util.DisplayUtils
import java.util.concurrent.TimeUnit
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.widgets.indicator.IndicatorView
import elritix.io.component.widget.IOSProgressBar
import elritix.io.component.widget.RadioGroupLayout

/**
 * The setting panel of reading view, could change colors, brightness, text style and text size
 */
class ReaderSettingView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet, 0) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Must run before viewPager is initialized below, because findViewById there searches the
     * children this inflate attaches to the view.
     */
    init {
        View.inflate(context, R.layout.reader_setting_layout, this)
    }

    /**
     * Receives page turns, menu and progress events. It is only writable here or through
     * setMenuEventListener.
     */
    var menuListener: ReaderSettingListener? = null
        private set

    /**
     * Receives setting changes and book actions. Every call goes through a safe call, so input is
     * silently dropped while this is null.
     */
    var settingListener: ReaderSettingsSink? = null

    /**
     * Only brightnessSystem gets an instance of this, in onFinishInflate.
     */
    private inner class ReaderSettingCheckedListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(compoundButton: CompoundButton, checked: Boolean) {
            val buttonId = compoundButton.id
            when (buttonId) {
                R.id.reader_setting_brightness_system -> {
                    // Unchecking does nothing here. Only checking moves the brightness bar to 60
                    // and reports -1.
                    if (checked) {
                        brightnessProgress.progress = 60
                        settingListener?.setBrightness(-1)
                    }
                }
                R.id.reader_setting_auto_unlock -> {
                    settingListener?.setAutoUnlock(checked)
                }
            }
        }
    }

    /**
     * The positions in this list are the animation indices used by setAnimation and
     * ReaderSettingSelectionListener, and they line up one to one with animationNames.
     */
    private val animationIds = listOf(
        R.id.reader_setting_animation_flip,
        R.id.reader_setting_animation_shift,
        R.id.reader_setting_animation_vertical,
        R.id.reader_setting_animation_fade
    )

    /**
     * Maps each theme radio id to the theme string that setTheme matches and setBackground
     * receives.
     */
    private val themeNames = mapOf(
        R.id.reader_setting_theme_1 to "theme.1",
        R.id.reader_setting_theme_2 to "theme.2",
        R.id.reader_setting_theme_3 to "theme.3",
        R.id.reader_setting_theme_4 to "theme.4",
        R.id.reader_setting_theme_5 to "theme.5",
        R.id.reader_setting_theme_6 to "night_theme"
    )

    private val themeDrawables = mapOf(
        R.id.reader_setting_theme_1 to R.drawable.reader_setting_theme_1,
        R.id.reader_setting_theme_2 to R.drawable.reader_setting_theme_2,
        R.id.reader_setting_theme_3 to R.drawable.reader_setting_theme_3,
        R.id.reader_setting_theme_4 to R.drawable.reader_setting_theme_4,
        R.id.reader_setting_theme_5 to R.drawable.reader_setting_theme_5,
        R.id.reader_setting_theme_6 to R.drawable.reader_setting_theme_6
    )

    /**
     * Font size bar position p (1 to 6) selects textSizes[p - 1]. For example, position 3 gives
     * 18.
     */
    private val textSizes = arrayOf(
        14,
        16,
        18,
        20,
        22,
        24
    )

    /**
     * Line bar position p (1 to 4) selects lineHeights[p - 1]. For example, position 2 gives 7.
     */
    private val lineHeights = arrayOf(
        10,
        7,
        6,
        2
    )

    private val animationNames = listOf(
        R.string.reader_setting_animation_flip,
        R.string.reader_setting_animation_shift,
        R.string.reader_setting_animation_vertical,
        R.string.reader_setting_animation_fade
    )

    private val fontIds = listOf(
        R.id.reader_setting_font_system,
        R.id.reader_setting_font_lato,
        R.id.reader_setting_font_libre
    )

    /**
     * Depends on the first init block having already inflated reader_setting_layout into this
     * view.
     */
    private val viewPager: ViewPager2 = findViewById(R.id.reader_setting_pager)

    // [0] is the current-chapter page, [1] is the display page
    private val pages: Array<View>

    /**
     * Runs in declaration order, after the fields above and before the page lookups below, which
     * all read pages.
     */
    init {
        val indicatorView = findViewById<IndicatorView>(R.id.reader_setting_indicatorView)

        val inflate = LayoutInflater.from(context)
        // Inflating with viewPager as parent but not attaching gives the page layout params
        // without adding it to the pager.
        val settingCurrent =
            inflate.inflate(R.layout.reader_setting_current, viewPager, false)
        val settingDisplay =
            inflate.inflate(R.layout.reader_setting_display, viewPager, false)
        pages = arrayOf(settingCurrent, settingDisplay)

        val normalColor = Color.parseColor("#FFD8D8D8")
        val selectedColor = Color.parseColor("#FFF55757")

        // The indicator draws 6dp dots with 6dp gaps and stretches the selected dot to 17dp.
        // setupWithViewPager links it to page changes.
        indicatorView.apply {
            options.normalColor = normalColor
            options.selectedColor = selectedColor
            options.style = 4
            options.setRadius(DisplayUtils.dpToPx(4f))
            options.selectedShape = 4
            options.gap = DisplayUtils.dpToPxFloat(6f)
            options.normalWidth = DisplayUtils.dpToPxFloat(6f)
            options.selectedWidth = DisplayUtils.dpToPxFloat(17f)
            setupWithViewPager(viewPager)
        }

        // The adapter ignores layoutResId. Each of the two prebuilt pages is placed into a fresh
        // match-parent FrameLayout holder.
        viewPager.adapter = object : BaseQuickAdapter<View, BaseViewHolder>(pages.toList()) {
            override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
                return FrameLayout(this@ReaderSettingView.context).apply {
                    layoutParams =
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                }
            }

            override fun convert(helper: BaseViewHolder, item: View) {
                (helper.itemView as ViewGroup).addView(item)
            }
        }
        // Tells the indicator the page count now that the adapter has its two pages.
        indicatorView.notifyDataChanged()
    }

    /**
     * Both this and the fields that follow it need pages to be set, which is why they are declared
     * after the init block.
     */
    private val brightnessProgress: IOSProgressBar = pages[1]
        .findViewById(R.id.reader_setting_brightness_progress)
    private val brightnessSystem: AppCompatCheckBox = pages[1]
        .findViewById(R.id.reader_setting_brightness_system)
    private val animationGroup: RadioGroupLayout = pages[1]
        .findViewById(R.id.reader_setting_animation)
    private val themeGroup: RadioGroupLayout = pages[1]
        .findViewById(R.id.reader_setting_theme)
    private val lineProgress: IOSProgressBar = pages[1]
        .findViewById(R.id.reader_setting_line_progress)
    private val fontSizeProgress: IOSProgressBar = pages[1]
        .findViewById(R.id.reader_setting_font_size_progress)

    /** The font size bar, as the auto text size switch reads it. */
    val textSizeBar: IOSProgressBar get() = fontSizeProgress

    /** The reading progress bar, as the reader sets it to the page shown. */
    val pageProgressBar: SeekBar get() = progressSeekBar
    private val animationSelected = pages[1]
        .findViewById<TextView>(R.id.reader_setting_animation_selected)
    private val themeSelected = pages[1]
        .findViewById<TextView>(R.id.reader_setting_theme_selected)
    private val themeGroupContainer = pages[1]
        .findViewById<View>(R.id.reader_setting_theme_group)
    private val animationGroupContainer = pages[1]
        .findViewById<View>(R.id.reader_setting_animation_group)
    private val themeLayout = pages[1]
        .findViewById<View>(R.id.reader_setting_theme_layout)
    private val animationLayout = pages[1]
        .findViewById<View>(R.id.reader_setting_animation_layout)
    private val fontTypeLayout: RadioGroup = pages[1]
        .findViewById(R.id.reader_setting_font_type_layout)
    private val previousButton = pages[0]
        .findViewById<View>(R.id.reader_setting_previous)
    private val nextButton = pages[0]
        .findViewById<View>(R.id.reader_setting_next)
    private val progressSeekBar: SeekBar = pages[0]
        .findViewById(R.id.reader_setting_progress)
    private val progressText: TextView = pages[0]
        .findViewById<TextView>(R.id.reader_setting_progress_text)
    private val catalogView = pages[0]
        .findViewById<View>(R.id.reader_setting_catalog)
    private val modeText: TextView = pages[0]
        .findViewById(R.id.reader_setting_mode)
    private val detailsView: View = pages[0]
        .findViewById(R.id.reader_setting_details)
    private val autoUnlockCheck: AppCompatCheckBox = pages[0]
        .findViewById(R.id.reader_setting_auto_unlock)
    private val addLibraryGroup: View = pages[0]
        .findViewById(R.id.reader_setting_add_library_group)
    private val bookmarkGroup: View = pages[0]
        .findViewById(R.id.reader_setting_bookmark_group)
    private val moreGroup: View = pages[0]
        .findViewById(R.id.reader_setting_more_group)

    private val addLibraryIcon: ImageView = pages[0]
        .findViewById(R.id.reader_setting_add_library_iv)
    private val bookmarkIcon: ImageView = pages[0]
        .findViewById(R.id.reader_setting_bookmark_iv)

    /**
     * Batch mode forces the gray icon and disables the bookmark group whatever the bookmark state.
     * For example, (true, true) gives a gray, disabled bookmark.
     */
    fun updateBookmarkState(isBookMarked: Boolean, isBatchMode: Boolean) {
        if (isBookMarked && !isBatchMode) {
            bookmarkIcon.setImageResource(R.drawable.ic_reader_setting_book_mark)
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_reader_setting_book_mark_gray)
        }
        bookmarkGroup.isEnabled = !isBatchMode
    }

    /**
     * Discards the Disposables returned by subscribe below.
     */
    @SuppressLint("CheckResult")
    override fun onFinishInflate() {
        // Listeners are attached here, so they exist only once the framework calls onFinishInflate
        // after XML inflation.
        super.onFinishInflate()

        themeGroupContainer.setOnClickListener(ReaderSettingClickListener(0))
        animationGroupContainer.setOnClickListener(ReaderSettingClickListener(1))
        brightnessSystem.setOnCheckedChangeListener(ReaderSettingCheckedListener())

        brightnessProgress.setOnProgressChangeListener { _, value, _, _, fromUser ->
            if (!fromUser) return@setOnProgressChangeListener
            // A user drag switches off system brightness. The fromUser guard keeps programmatic
            // progress changes, such as the 60 set when the box is checked, from unchecking it.
            if (brightnessSystem.isChecked) {
                brightnessSystem.isChecked = false
            }
            settingListener?.setTextSize(value, false)
        }

        fontSizeProgress.setOnProgressChangeListener { _, value, _, _, fromUser ->
            if (value < 1) {
                fontSizeProgress.progress = 1
            } else {
                if (fromUser) {
                    settingListener?.setLineSpacing(textSizes[value - 1])
                }
            }
        }

        themeGroup.setOnCheckedChangeListener(ReaderSettingSelectionListener(0))

        animationGroup.setOnCheckedChangeListener(ReaderSettingSelectionListener(1))

        fontTypeLayout.setOnCheckedChangeListener(FontTypeCheckedListener())

        lineProgress.setOnProgressChangeListener { _, value, _, _, fromUser ->
            if (value < 1) {
                lineProgress.progress = 1
            } else {
                if (fromUser) {
                    val h = lineHeights[value - 1]
                    settingListener?.setBrightness(h)
                }
            }
        }

        // The small codes 0 to 4 are positional tags that ReaderSettingClickListener matches. The
        // resource ids used below are separate tags in the same when.
        catalogView.setOnClickListener(ReaderSettingClickListener(2))
        modeText.setOnClickListener(ReaderSettingClickListener(3))
        detailsView.setOnClickListener(ReaderSettingClickListener(4))

        // A CheckBox toggles before its click listener runs, so the handler reads the new checked
        // state.
        autoUnlockCheck.setOnClickListener(ReaderSettingClickListener(R.id.reader_setting_auto_unlock))

        addLibraryGroup.setOnClickListener(ReaderSettingClickListener(R.id.reader_setting_add_library_group))
        bookmarkGroup.setOnClickListener(ReaderSettingClickListener(R.id.reader_setting_bookmark_group))
        moreGroup.setOnClickListener(ReaderSettingClickListener(R.id.reader_setting_more_group))

        // throttleFirst passes the first click in each 200 ms window and drops the rest, so a
        // quick double tap gives one event.
        nextButton.clicks()
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .doOnNext { menuListener?.onPageTurn() }
            .subscribe()
        previousButton.clicks()
            .throttleFirst(200, TimeUnit.MILLISECONDS)
            .doOnNext { menuListener?.onMenuShown() }
            .subscribe()
        // Progress is tracked through ReaderSeekBarListener, which reports only when the touch
        // ends.
        progressSeekBar.setOnSeekBarChangeListener(ReaderSeekBarListener())
    }

    private inner class ReaderSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        /**
         * Updates only the percent label while dragging, for example "42 %". Changes made from
         * code leave the label alone.
         */
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            if (fromUser) {
                progressText.text = "${seekBar.progress} %"
            }
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Sends a single progress value per drag, at release, rather than one per step.
            menuListener?.onProgressChanged(seekBar.progress)
        }
    }

    private inner class ReaderSettingClickListener(val id: Int) : OnClickListener {
        override fun onClick(v: View?) {
            // Matched against the id this listener was built with, not the clicked view's id.
            when (id) {
                R.id.reader_setting_auto_unlock -> settingListener?.setAutoUnlock(
                    autoUnlockCheck.isChecked
                )
                R.id.reader_setting_add_library_group -> settingListener?.setLibrary()
                R.id.reader_setting_bookmark_group -> settingListener?.setBookMark()
                R.id.reader_setting_more_group -> settingListener?.onActionMore()
                0 -> themeClick(themeLayout.isShown)
                1 -> themeClick(animationLayout.isShown)
                2 -> settingListener?.onCatalogClick()
                3 -> settingListener?.setMode()
                4 -> settingListener?.showBookDetail()
            }
        }

        /**
         * Acts only when the target layout is hidden: it hides both, then shows the theme layout
         * for id 0 or the animation layout for any other id. Clicking while the target is shown
         * changes nothing.
         */
        private fun themeClick(isShown: Boolean) {
            if (!isShown) {
                themeLayout.visibility = View.GONE
                animationLayout.visibility = View.GONE
                if (id == 0) {
                    themeLayout.visibility = View.VISIBLE
                } else {
                    animationLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Always resets the brightness bar to 30, then sets the system box. Checking the box fires
     * ReaderSettingCheckedListener, which moves the bar to 60.
     */
    fun setBrightness(isSystem: Boolean) {
        brightnessProgress.progress = 30
        brightnessSystem.isChecked = isSystem
    }

    /**
     * Matches exact pixel values only. If lineSize equals dpToPx(6), the index is 2 and the
     * position is 3. Any value with no exact match falls back to position 1.
     */
    fun setLineHeight(lineSize: Int) {
        val index = lineHeights.indexOfFirst { DisplayUtils.dpToPx(it) == lineSize }
        lineProgress.progress = if (index == -1) 1 else index + 1
    }

    fun setNightTheme(isDay: Boolean) {
        // The night icon and label are shown when isDay is false, and the day ones otherwise.
        if (!isDay) {
            modeText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.drawable.ic_reader_setting_night),
                null,
                null
            )
            modeText.text = this.context.getString(R.string.reader_setting_night)
        } else {
            modeText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                resources.getDrawable(R.drawable.ic_reader_setting_day),
                null,
                null
            )
            modeText.text = this.context.getString(R.string.reader_setting_day)
        }
    }

    fun setTextFont(textType: TextFontType) {
        // RadioGroup.check fires FontTypeCheckedListener, so this also reports the font back to
        // settingListener when one is set.
        when (textType) {
            TextFontType.SYSTEM -> {
                fontTypeLayout.check(fontIds[0])
            }
            TextFontType.LATO -> {
                fontTypeLayout.check(fontIds[1])
            }
            TextFontType.LIBRE -> {
                fontTypeLayout.check(fontIds[2])
            }
        }
    }

    /**
     * Picks the first size whose pixel value is at least textSize. At a density where dpToPx(17)
     * is 17, a textSize of 17 picks 18 at index 2, giving position 3. A size above dpToPx(24)
     * yields index -1 and therefore position 1.
     */
    fun setTextSize(textSize: Int) {
        val index = textSizes.indexOfFirst { DisplayUtils.dpToPx(it) >= textSize }
        fontSizeProgress.progress = if (index == -1) 1 else index + 1
    }

    /**
     * Scans every theme entry. An unknown themeId leaves the group and preview unchanged.
     */
    fun setTheme(themeId: String) {
        for ((key, value) in themeNames) {
            if (value == themeId) {
                themeGroup.setChecked(key)
                themeSelected.setBackgroundResource(themeDrawables.getValue(key))
            }
        }
    }

    /**
     * Out-of-range values fall back to index 0. For example, 7 or -1 both select the flip
     * animation.
     */
    fun setAnimation(animation: Int) {
        val index = if (animation >= animationIds.size || animation < 0) 0 else animation
        val animationId = animationIds[index]
        animationGroup.setChecked(animationId)
        animationSelected.text = this.context.getString(animationNames[index])
    }

    fun setAutoUnlock(autoUnlock: Boolean) {
        autoUnlockCheck.isChecked = autoUnlock
    }

    fun setInLibrary(inLibrary: Boolean) {
        addLibraryIcon
            .setImageResource(
                if (inLibrary) R.drawable.ic_reader_setting_lib_in
                else R.drawable.ic_reader_setting_lib
            )
    }

    /**
     * Same effect as assigning menuListener, whose setter is private.
     */
    fun setMenuEventListener(listener: ReaderSettingListener) {
        menuListener = listener
    }

    fun setSettingChangeListener(listener: ReaderSettingsSink) {
        settingListener = listener
    }

    /**
     * id 0 handles the theme group, and any other id handles the animation group.
     */
    private inner class ReaderSettingSelectionListener(val id: Int) :
        RadioGroupLayout.OnCheckedChangeListener {
        override fun onCheckedChanged(selected: Int) {
            if (id == 0) {
                // The !! throws if the checked id is not a key of themeNames. performClick then
                // runs the container's click handler, which calls themeClick.
                settingListener?.setBackground(themeNames[selected]!!)
                themeGroupContainer.performClick()
            } else {
                // An id outside animationIds gives -1, and the method returns without notifying
                // the listener.
                val index = animationIds.indexOfFirst { it == selected }
                if (index == -1 || index >= animationNames.size) return
                settingListener?.setAnimation(index)
                animationSelected.text = context.getString(animationNames[index])
                animationGroupContainer.performClick()
            }
        }
    }

    private inner class FontTypeCheckedListener : RadioGroup.OnCheckedChangeListener {
        /**
         * Any id other than the two named fonts, including -1 when the group is cleared, is
         * reported as SYSTEM.
         */
        override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
            settingListener?.setTextFontType(
                when (checkedId) {
                    R.id.reader_setting_font_lato -> TextFontType.LATO
                    R.id.reader_setting_font_libre -> TextFontType.LIBRE
                    else -> TextFontType.SYSTEM
                }
            )
        }
    }
}
