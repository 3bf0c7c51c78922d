package listener

import app.feedback.data.Book
import net.lorrefen.foxnovel.app.home.ItemSensorData

/**
 * A click on a book card: the book, the card's name (its title action), a tag and the card's
 * sensor data.
 */
interface BookClickListener {
    fun invoke(book: Book, name: String, tag: String, itemSensorData: ItemSensorData)

    /** The form the list cards call: the title action goes as the name, an absent tag as "". */
    fun onClick(book: Book, sensorData: ItemSensorData, titleAction: String, tag: String?) =
        invoke(book, titleAction, tag ?: "", sensorData)
}
