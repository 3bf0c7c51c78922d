package com.google.firebase.platforminfo

import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import group.deny.app.util.AppUtils
import indicator.PagerIndicatorBinder
import net.lucode.hackware.magicindicator.MagicIndicator
import util.DisplayUtils

/** The app's small helpers that the shrinker put under this name: tabs, dp, lists and toasts. */
object UiHelpers {
    /** Makes [indicator] follow [pager]. */
    @JvmStatic
    fun bindIndicator(pager: ViewPager2, indicator: MagicIndicator) = PagerIndicatorBinder.bind(pager, indicator)

    /** [dp] in pixels. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = DisplayUtils.dpToPx(dp)

    @JvmStatic
    fun <T> mutableListOf(items: Array<out T>): MutableList<T> = items.toMutableList()

    @JvmStatic
    fun toast(context: Context, message: String) = AppUtils.toast(context, message)
}
