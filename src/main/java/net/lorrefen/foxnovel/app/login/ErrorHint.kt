package net.lorrefen.foxnovel.app.login

import android.content.Context
import androidx.work.d0_2

/** The message shown for a failed request: the server's text, or the one for its code. */
fun Context.errorHint(message: String?, code: Int): String = d0_2.h(this, message, code)
