package net.lorrefen.foxnovel.actiondialog.dialog

/**
 * The pages that show server-configured popups: the fragment's simple name to the popup position
 * the server names (formatted with the fragment's page name where it has %s).
 */
object ActionDialogPages {
    val pages: Map<String, String> = mapOf(
        "DiscoverFragment" to "home",
        "LibraryFragment" to "bookshelf",
        "WelvaNoFragment" to "reader",
    )

    /** Pages inside a screen that leaving by a popup's exit only closes (back), not the app. */
    val backPressPages: Set<String> = setOf("reader")
}
