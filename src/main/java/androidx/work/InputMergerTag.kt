/*
 * Calls u_2.b("InputMerger") once, when the companion is first initialized.
 */
package androidx.work

abstract class InputMergerTag {
    companion object {
        @JvmField
        val a: Int = 0

        init {
            u_2.b("InputMerger")
        }
    }
}
