// Stand-in for a crypto library's key list helper (shrunk name): c copies the keys.
package dao

object q_2 {
    @JvmStatic
    fun c(keys: Array<ByteArray?>): List<ByteArray> = keys.map { it!!.copyOf() }
}
