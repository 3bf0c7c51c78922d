package snackbar

/** The callback of a record: names the bar that the main handler shows or hides. */
interface DismissCallback {
    val bar: BarHost
}
