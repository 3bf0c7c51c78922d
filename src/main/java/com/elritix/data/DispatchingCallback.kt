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
     * Kinds 1, 2 and 6 go through their helper; every other kind, including unknown ones, calls
     * the function directly.
     */
    override fun accept(t: Any?) {
        when (kind) {
            1 -> `BenefitsDataRepository$getActQuick$1`.callWith(function, t)
            2 -> `BenefitsDataRepository$requestActOperation$1`.callWith(function, t)
            6 -> `SystemDataRepository$getAdsConfig$1`.callWith(function, t)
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
     * 5 use helpers, and unknown kinds fall back to the Boolean? cast.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            0 -> `AccountDataRepository$addReminderBook$1`.applyWith(function, t)
            3 -> `BookShelfDataRepository$pullCloudBookShelfAllWithResponse$2`.applyWith(function, t)
            4 -> `BookShelfDataRepository$pullCloudBookShelfAllWithResponse$2`.applyWithResponse(function, t)
            5 -> `BookShelfDataRepository$pushCloudBookShelfAllWithResponse$2`.applyWith(function, t)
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
            23 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as ne.a0_2<*>?
            25 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as Boolean?
            26 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as ne.a0_2<*>?
            27 -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as ne.a0_2<*>?
            else -> WelvaNoUtils.invokeFunction(function, "\$tmp0", t, "p0", t) as Boolean?
        }
    }
}
