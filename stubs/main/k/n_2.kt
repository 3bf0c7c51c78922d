// Stand-in for appcompat's menu item (shrunk name): enabled state and the action it runs.
package k

open class n_2(var enabled: Boolean = true, val action: Runnable? = null) {
    fun run(): Boolean {
        action?.run() ?: return false
        return true
    }
}
