package razerdp.basepopup

/** Holds the weak reference to the latest activity that ProfileThemeCallback.trackActivity keeps. */
class b_2 {
    @JvmField
    var value: Any? = null

    companion object {
        @JvmField
        val a = b_2()
    }
}
