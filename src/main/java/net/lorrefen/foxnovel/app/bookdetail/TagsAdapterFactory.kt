/*
 * Supplies a new BookDetailTagsAdapter each time it is called.
 */
package net.lorrefen.foxnovel.app.bookdetail

internal object TagsAdapterFactory : () -> BookDetailTagsAdapter {
    override fun invoke(): BookDetailTagsAdapter {
        return BookDetailTagsAdapter()
    }
}
