package net.lorrefen.foxnovel.app.profile

import android.graphics.drawable.Drawable
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import net.lorrefen.foxnovel.R

/** The last window insets ProfileThemeCallback's insets listener gave the bar (kept in a view tag). */
internal var AppBarLayout.g_2: WindowInsetsCompat?
    get() = getTag(R.id.app_bar_last_insets) as WindowInsetsCompat?
    set(value) = setTag(R.id.app_bar_last_insets, value)

/** The bar's status-bar foreground. */
internal val AppBarLayout.v: Drawable? get() = statusBarForeground

/** The top inset of the last window insets, 0 without any. */
internal fun AppBarLayout.getTopInset(): Int = g_2?.systemWindowInsetTop ?: 0
