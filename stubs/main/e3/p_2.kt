// Stand-in for a library's size-bounded cache (shrunk name): holds at most maxSize entries, dropping the eldest.
package e3

class p_2(@JvmField val maxSize: Long) : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean = size > maxSize
}
