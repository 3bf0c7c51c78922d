package androidx.work

abstract class k_2 {
    companion object {
        @JvmField
        val a: Int = 0

        init {
            // Runs once, when the companion is first initialised, with the tag "InputMerger".
            u_2.b("InputMerger")
        }
    }
}
