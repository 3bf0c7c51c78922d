package net.lorrefen.foxnovel.app.home.tag

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.binding.FilterBinding
import app.binding.FilterSearchItemBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import elritix.io.component.widget.FlowLayout
import net.lorrefen.foxnovel.R
import search.FilterOption
import search.SearchFilterData

/**
 * The filter panel laid over the activity's content: three groups of options (the first, which
 * setTagHidden can hide, then the second and the third), one option of each may be chosen. A
 * choice stays pending until the submit button applies it (TagClickListener 0) and hands the
 * applied choices, each an (id, label) pair, to the submit listener.
 */
open class FilterLayout(context: Context) : FrameLayout(context) {

    private val binding = FilterBinding.bind(LayoutInflater.from(context).inflate(R.layout.filter, this, false))
    private var data = SearchFilterData()

    var pendingFirst: Pair<Int, String>? = null
    var pendingSecond: Pair<Int, String>? = null
    var pendingThird: Pair<Int, String>? = null
    var appliedFirst: Pair<Int, String>? = null
    var appliedSecond: Pair<Int, String>? = null
    var appliedThird: Pair<Int, String>? = null

    /** Called on submit: whether the choices changed, then the three applied choices. */
    var onFilterChanged: ((Boolean, Pair<Int, String>?, Pair<Int, String>?, Pair<Int, String>?) -> Unit)? = null

    init {
        setBackgroundColor(0x99000000.toInt())
        addView(binding.root)
        binding.root.isClickable = true
        // A tap on the dimmed area closes the panel; the applied choices stay.
        setOnClickListener { visibility = View.GONE }
        binding.submitText.setText(R.string.confirm)
        binding.submitText.setOnClickListener(TagClickListener(this, 0))
    }

    /** The submit listener under the genre screen's name. */
    var onSubmitListener: ((Boolean, Pair<Int, String>?, Pair<Int, String>?, Pair<Int, String>?) -> Unit)?
        get() = onFilterChanged
        @JvmName("updateOnSubmitListener") set(value) { onFilterChanged = value }

    /** The three choices under the genre screen's names: selected is pending, applied is applied. */
    var selectedFilter1: Pair<Int, String>?
        get() = pendingFirst
        set(value) { pendingFirst = value }
    var selectedFilter2: Pair<Int, String>?
        get() = pendingSecond
        set(value) { pendingSecond = value }
    var selectedFilter3: Pair<Int, String>?
        get() = pendingThird
        set(value) { pendingThird = value }
    var appliedFilter1: Pair<Int, String>?
        get() = appliedFirst
        set(value) { appliedFirst = value }
    var appliedFilter2: Pair<Int, String>?
        get() = appliedSecond
        set(value) { appliedSecond = value }
    var appliedFilter3: Pair<Int, String>?
        get() = appliedThird
        set(value) { appliedThird = value }

    fun setOnSubmitListener(listener: (Boolean, Pair<Int, String>?, Pair<Int, String>?, Pair<Int, String>?) -> Unit) {
        onFilterChanged = listener
    }

    fun setTagHidden(hidden: Boolean) {
        val visibility = if (hidden) View.GONE else View.VISIBLE
        binding.tagLayout.visibility = visibility
        binding.tagTitle.visibility = visibility
    }

    /** The panel's height in pixels. */
    fun setHeight(height: Int) {
        binding.root.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    /** New options: every choice is dropped and the option chips are built again. */
    fun setData(filters: SearchFilterData) {
        data = filters
        pendingFirst = null
        pendingSecond = null
        pendingThird = null
        appliedFirst = null
        appliedSecond = null
        appliedThird = null
        refreshOptions()
    }

    /** Drops the choice of [group] (1 to 3): the pending one, and with [applied] the applied one too. */
    fun resetSelection(group: Int, applied: Boolean) {
        when (group) {
            1 -> { pendingFirst = null; if (applied) appliedFirst = null }
            2 -> { pendingSecond = null; if (applied) appliedSecond = null }
            3 -> { pendingThird = null; if (applied) appliedThird = null }
        }
        refreshOptions()
    }

    fun clearSelection(group: Int, applied: Boolean) = resetSelection(group, applied)

    /** Opens the panel over the activity's content with the applied choices pending. */
    fun show() {
        if (parent == null) {
            (context as Activity).findViewById<FrameLayout>(android.R.id.content).addView(this)
        } else {
            visibility = View.VISIBLE
        }
        pendingFirst = appliedFirst
        pendingSecond = appliedSecond
        pendingThird = appliedThird
        refreshOptions()
    }

    /** Opens the panel; [anchor], the clicked filter button, is not read. */
    @Suppress("UNUSED_PARAMETER")
    fun show(anchor: View?) = show()

    private fun refreshOptions() {
        fillGroup(binding.tagLayout, 1, data.sort, pendingFirst)
        fillGroup(binding.sortLayout, 2, data.wordCount, pendingSecond)
        fillGroup(binding.statusLayout, 3, data.status, pendingThird)
    }

    private fun fillGroup(layout: FlowLayout, group: Int, options: List<FilterOption>, chosen: Pair<Int, String>?) {
        layout.removeAllViews()
        options.forEach { option ->
            val chip = FilterSearchItemBinding.inflate(LayoutInflater.from(context)).rootView
            chip.text = option.name
            chip.tag = Pair(group, Pair(option.id, option.name))
            chip.isSelected = chosen?.first == option.id
            chip.setOnClickListener(TagClickListener(this, 1))
            layout.addView(chip, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    companion object {
        /** The state a new panel starts in: closed, with no choice pending (0). */
        const val defaultState = 0

        /** An option chip: its option becomes its group's pending choice, or is dropped when chosen already. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun onButtonClick(layout: FilterLayout, v: View?) {
            val (group, option) = v?.tag as? Pair<Int, Pair<Int, String>> ?: return
            when (group) {
                1 -> layout.pendingFirst = option.takeIf { it != layout.pendingFirst }
                2 -> layout.pendingSecond = option.takeIf { it != layout.pendingSecond }
                else -> layout.pendingThird = option.takeIf { it != layout.pendingThird }
            }
            layout.refreshOptions()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        @JvmStatic
        fun onFirstGroupClick(layout: FilterLayout, v: View?) = onButtonClick(layout, v)

        @JvmStatic
        fun onSecondGroupClick(layout: FilterLayout, v: View?) = onButtonClick(layout, v)

        @JvmStatic
        fun onThirdGroupClick(layout: FilterLayout, v: View?) = onButtonClick(layout, v)
    }
}
