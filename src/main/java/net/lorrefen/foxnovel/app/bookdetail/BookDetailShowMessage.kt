/*
 * Shows a message as a short toast on the application context. It first cancels any toast still
 * held in AppUtils.toast, so only the newest one stays up.
 */
package net.lorrefen.foxnovel.app.bookdetail

import android.widget.Toast
import group.deny.app.util.AppUtils
import kotlin.jvm.internal.Lambda

internal class BookDetailShowMessage(private val receiver: BookDetailFragment) : Lambda<Unit>(1), (String) -> Unit {
    override fun invoke(message: String) {
        val context = receiver.requireContext()
        // cancel the toast still showing before showing the new one
        AppUtils.toast?.cancel()
        val toast: Toast? = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        // Kept in the shared slot so the next caller can cancel it.
        AppUtils.toast = toast
        toast?.setText(message)
        AppUtils.toast?.show()
    }
}
