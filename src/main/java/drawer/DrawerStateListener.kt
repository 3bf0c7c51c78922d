package drawer

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/** A drawer listener that is only told when the drawer opens and closes. */
interface DrawerStateListener : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onDrawerStateChanged(newState: Int) {}
}
