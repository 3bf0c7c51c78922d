// Stand-in for appcompat's submenu hover runnable (shrunk name, kind 11): closes the next popup's menu, then runs the hovered item.
package a6

class g(
    private val owner: Any?,
    private val next: Any?,
    private val item: Any?,
    private val menu: Any?,
    private val kind: Int,
    private val flag: Boolean,
) : Runnable {
    override fun run() {
        (next as? k.e_2)?.b?.c(false)
        val menuItem = item as? k.n_2 ?: return
        (menu as? k.l_2)?.q(menuItem, 0)
    }
}
