package dao

import android.util.Patterns

object EmailFormatter {
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    /** Shows an address with its local part hidden after the first two characters. */
    fun format(email: String): String {
        val at = email.indexOf('@')
        return if (at < 0) email else email.take(minOf(2, at)) + "***" + email.substring(at)
    }
}
