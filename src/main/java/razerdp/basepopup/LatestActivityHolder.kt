package razerdp.basepopup

/** Holds the weak reference to the latest activity that ProfileThemeCallback.trackActivity keeps. */
class LatestActivityHolder {
    @JvmField
    var value: Any? = null

    companion object {
        @JvmField
        val instance = LatestActivityHolder()
    }
}
