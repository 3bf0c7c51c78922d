package com.elritix.data

import app.framework.common.ui.reader_group.WelvaNoUtils
import app.feedback.data.ApiStatus
import model.ReminderBookList

// The kind selects which wrapped lambda this callback stands for.
class DispatchingCallback(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?> {
    /**
     * Every kind, including unknown ones, calls the function directly.
     */
    override fun accept(t: Any?) {
        when (kind) {
            1 -> function(t)
            2 -> function(t)
            6 -> function(t)
            8 -> function(t)
            10 -> function(t)
            17 -> function(t)
            18 -> function(t)
            24 -> function(t)
            else -> function(t)
        }
    }

    /**
     * The kind must match the function's real result type. A non-null result of another type
     * throws ClassCastException, while null passes any of these nullable casts. Kinds 0, 3, 4 and
     * 5 return the result uncast, and unknown kinds fall back to the Boolean? cast.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            0 -> function(t)
            3 -> function(t)
            4 -> function(t)
            5 -> function(t)
            7 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as List<*>?
            9 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as ApiStatus?
            11 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as ReminderBookList?
            12 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as List<*>?
            13 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as List<*>?
            14 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as List<*>?
            15 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as List<*>?
            16 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as Boolean?
            19 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as Boolean?
            20 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as ApiStatus?
            21 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as ApiStatus?
            22 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as ApiStatus?
            23 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as io.reactivex.SingleSource<*>?
            25 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as Boolean?
            26 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as io.reactivex.SingleSource<*>?
            27 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as io.reactivex.SingleSource<*>?
            else -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as Boolean?
        }
    }
}
