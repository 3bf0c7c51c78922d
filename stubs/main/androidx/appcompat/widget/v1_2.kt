// Stand-in for appcompat's menu item hover listener (shrunk name): exit (d) and enter (f) of a hovered item.
package androidx.appcompat.widget

interface v1_2 {
    fun d(menu: k.l_2, item: k.n_2)

    fun f(menu: k.l_2, item: k.n_2)
}
