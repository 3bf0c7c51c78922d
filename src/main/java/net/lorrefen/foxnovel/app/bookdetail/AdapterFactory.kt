/*
 * Supplies a new BookDetailAdapter each time it is called.
 */
package net.lorrefen.foxnovel.app.bookdetail

internal object AdapterFactory : () -> BookDetailAdapter {
    override fun invoke(): BookDetailAdapter {
        return BookDetailAdapter()
    }
}
