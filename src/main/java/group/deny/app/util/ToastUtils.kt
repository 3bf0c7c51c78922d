package group.deny.app.util

import android.content.Context

/** The toast helpers live in AppUtils; the screens name them under these names too. */
typealias ToastUtils = AppUtils

typealias ToastUtil = AppUtils

fun toast(context: Context, message: String?) = AppUtils.toast(context, message.orEmpty())

fun showToast(context: Context, message: String?) = AppUtils.toast(context, message.orEmpty())

fun String.showToast(context: Context) = AppUtils.toast(context, this)
