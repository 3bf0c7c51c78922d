package app.framework.common.ui.reader_group

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import drawer.DrawerStateListener
import net.lorrefen.foxnovel.BaseBindingFragment

/**
 * Unlocks the drawer while it is open and locks it closed again once it shuts.
 */
class DrawerLockListener(
    val fragment: BaseBindingFragment<*>,
    val kind: Int,
) : DrawerStateListener {
    /**
     * Kind 0 casts the owner to WelvaNoFragment, so a
     * mismatched fragment throws ClassCastException.
     * The second reader's branch (any other kind) is left out with it.
     */
    override fun onDrawerOpened(drawerView: View) {
        when (kind) {
            // 0 = unlocked
            0 -> WelvaNoFragment.getBinding(fragment as WelvaNoFragment).readerDrawer.setDrawerLockMode(0)
            else -> Unit
        }
        SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
    }

    /**
     * Closing puts the drawer back into the locked mode, so it stays locked between openings and
     * only opening it unlocks it.
     */
    override fun onDrawerClosed(drawerView: View) {
        when (kind) {
            // 1 = locked closed
            0 -> WelvaNoFragment.getBinding(fragment as WelvaNoFragment).readerDrawer.setDrawerLockMode(1)
            else -> Unit
        }
        SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
    }
}
