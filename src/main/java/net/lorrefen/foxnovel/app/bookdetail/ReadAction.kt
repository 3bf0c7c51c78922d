/*
 * Starts the reader activity for the current book.
 */
package net.lorrefen.foxnovel.app.bookdetail

internal class ReadAction(
    private val fragment: BookDetailFragment
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // A non-numeric bookId becomes 0 here, where the download and reward actions would throw
        // from toInt.
        fragment.startActivity(
            com.google.android.gms.measurement.internal.ReaderNavigator.readerIntent(
                fragment.requireContext(),
                fragment.bookId.toIntOrNull() ?: 0,
                0,
                "details",
                "2",
                4
            )
        )
    }
}
