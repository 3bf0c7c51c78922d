package clicks

/** Keeps count of the clicks on a view whose click the shared click listener forwards. */
interface ClickRecorder {
    fun record(count: Int)
}

/** Adds each recorded count to its total. */
open class DefaultClickRecorder : ClickRecorder {
    var total = 0
        private set

    override fun record(count: Int) {
        total += count
    }
}
