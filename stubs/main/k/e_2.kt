// Stand-in for appcompat's cascading popup entry (shrunk name; the real one is private to CascadingMenuPopup): b is the menu it shows.
package k

import androidx.appcompat.view.menu.MenuBuilder

class e_2(@JvmField val b: MenuBuilder)
