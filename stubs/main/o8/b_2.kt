// Stand-in for Play core's internal double-check provider (shrunk name): a wraps a provider (or a plain object) and gives its object once.
package o8

object b_2 {
    @JvmStatic
    fun a(delegate: Any): c_2 = object : c_2 {
        private var instance: Any? = null

        @Synchronized
        override fun zza_5(): Any = instance ?: (if (delegate is c_2) delegate.zza_5() else delegate).also { instance = it }
    }
}
