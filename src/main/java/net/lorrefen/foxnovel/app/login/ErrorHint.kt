package net.lorrefen.foxnovel.app.login

import android.content.Context
import androidx.work.ErrorMessages

/** The message shown for a failed request: the server's text, or the one for its code. */
fun Context.errorHint(message: String?, code: Int): String = ErrorMessages.errorText(this, message, code)
