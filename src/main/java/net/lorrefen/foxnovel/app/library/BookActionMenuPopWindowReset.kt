/*
 * Turns scrolling of the fragment's library grid back on each time it is invoked.
 */
package net.lorrefen.foxnovel.app.library

import kotlin.Unit

class BookActionMenuPopWindowReset(private val fragment: LibraryFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.layoutManager.scrollEnabled = true
    }
}
