// Stand-in for appcompat's menu item hover listener (shrunk name): exit (d) and enter (f) of a hovered item.
package androidx.appcompat.widget

interface v1_2 {
    fun d(menu: androidx.appcompat.view.menu.MenuBuilder, item: androidx.appcompat.view.menu.MenuItemImpl)

    fun f(menu: androidx.appcompat.view.menu.MenuBuilder, item: androidx.appcompat.view.menu.MenuItemImpl)
}
