package net.lorrefen.foxnovel

/**
 * The form of BaseBindingFragment.startAfterLogin that the screens call with a named callback (and
 * title for the source page); it runs callback once signed in, else opens the login screen.
 */
fun BaseBindingFragment<*>.startAfterLogin(
    requestCode: Int? = null,
    sourcePage: String? = null,
    title: String? = null,
    callback: () -> Unit,
) = startAfterLogin(requestCode, sourcePage ?: title, callback)
