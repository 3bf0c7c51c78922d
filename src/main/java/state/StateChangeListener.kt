package state

/** Told the new state of a view it watches (0: hidden). */
fun interface StateChangeListener {
    fun onStateChanged(state: Int)
}
