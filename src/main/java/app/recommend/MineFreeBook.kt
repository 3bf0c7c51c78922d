/*
 * Wraps a FreeBook as a MineItem, so equality and hashing compare the wrapped value.
 */
package app.recommend

import app.feedback.data.FreeBook

        data class MineFreeBook(val freeBook: FreeBook) : MineItem
