/*
 * Forwards a book click to HomeController.onItemClicked with action code 1, pairing the book id as
 * a string with the name, plus the tag and sensor data.
 */
package net.lorrefen.foxnovel.app.home

import listener.BookClickListener

import app.feedback.data.Book

internal class ItemBookClickListener(private val homeController: HomeController) : BookClickListener {
    override fun invoke(book: Book, name: String, tag: String, itemSensorData: ItemSensorData) {
        homeController.onItemClicked(1,
                                     Pair(book.id.toString(), name),
                                     tag,
                                     itemSensorData)
    }
}
