// Stand-in for appcompat's menu (shrunk name): closing it closes its open submenus' popup.
package k

open class l_2 {
    /** Set when the menu was closed, with whether all menus were closed. */
    var closedAll: Boolean? = null

    fun c(allMenus: Boolean) {
        closedAll = allMenus
    }

    /** Performs the item's action; true when the item could act. */
    fun q(item: n_2, flags: Int): Boolean = item.enabled && item.run()
}
