// Stand-in for lottie's debug logger under its shrunk name: the call sites kept no message, so a() logs nothing.
package r2

object b_2 {
    @JvmStatic
    fun a() = Unit
}
