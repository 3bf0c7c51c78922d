// Stand-in for appcompat's submenu hover runnable (shrunk name, kind 11): closes the next popup's menu, then runs the hovered item.
package a6

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl

class g(
    private val owner: Any?,
    private val next: Any?,
    private val item: Any?,
    private val menu: Any?,
    private val kind: Int,
    private val flag: Boolean,
) : Runnable {
    override fun run() {
        (next as? k.e_2)?.b?.close(false)
        val menuItem = item as? MenuItemImpl ?: return
        (menu as? MenuBuilder)?.performItemAction(menuItem, 0)
    }
}
