/*
 * Wraps a Book as a MineItem, so equality and hashing compare the wrapped book.
 */
package app.recommend

import app.feedback.data.Book

        data class MineBook(val book: Book) : MineItem
