package app.framework.common.ui.reader_group

import android.view.Gravity
import androidx.drawerlayout.widget.DrawerLayout
import net.lorrefen.foxnovel.BaseBindingFragment
import androidx.viewpager.widget.ViewPager.OnPageChangeListener as PageChangeListener

/**
 * Mode 0 requires a WelvaNoFragment; a different fragment
 * throws ClassCastException at the cast.
 * The second reader's branch (any other mode) is left out with it.
 */
class DrawerPageChangeListener(private val fragment: BaseBindingFragment<*>, private val mode: Int) :
    PageChangeListener {
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        when (mode) {
            0 -> {
                fragment as WelvaNoFragment
                // On the last tab the drawer stops intercepting touches. On other tabs,
                // interception is switched on only while the start drawer is unlocked, so a locked
                // drawer is left as it is.
                if (position == fragment.titleTabs.size - 1) {
                    fragment.binding!!.readerDrawer.setIntercept(false)
                } else {
                    if (fragment.binding!!.readerDrawer.getDrawerLockMode(Gravity.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
                        fragment.binding!!.readerDrawer.setIntercept(true)
                    }
                }
            }
            else -> {
            }
        }

    }
}

/** Turns the drawer's own touch interception on or off (its intercept flag). */
fun net.lorrefen.foxnovel.widgets.CustomDrawerLayout.setIntercept(value: Boolean) {
    intercept = value
}
