package app.framework.common.ui.reader_group

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import drawer.DrawerStateListener
import net.lorrefen.foxnovel.BaseBindingFragment
import net.lorrefen.foxnovel.app.reader.ReaderFragment

/**
 * Unlocks the drawer while it is open and locks it closed again once it shuts.
 */
class DrawerLockListener(
    val fragment: BaseBindingFragment<*>,
    val kind: Int,
) : DrawerStateListener {
    /**
     * Kind 0 casts the owner to WelvaNoFragment and any other value to ReaderFragment, so a
     * mismatched fragment throws ClassCastException.
     */
    override fun onDrawerOpened(drawerView: View) {
        when (kind) {
            // 0 = unlocked
            0 -> WelvaNoFragment.getBinding(fragment as WelvaNoFragment).readerDrawer.setDrawerLockMode(0)
            else -> ReaderFragment.getBinding(fragment as ReaderFragment).drawerLayout.setDrawerLockMode(0)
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
            else -> ReaderFragment.getBinding(fragment as ReaderFragment).drawerLayout.setDrawerLockMode(1)
        }
        SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
    }
}
