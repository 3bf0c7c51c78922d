package com.elritix.data

import app.framework.common.ui.reader_group.WelvaNoUtils

class Function1Adapter(
    val type: Int,
    val function: (Any?) -> Any?
) : io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Consumer<Any?> {
    /**
     * apply goes through WelvaNoUtils with t as the argument, while accept calls function
     * directly and drops its result.
     */
    override fun apply(t: Any?): Any? = WelvaNoUtils.checkAndInvoke(function, "\$tmp0", t, "p0", t)

    override fun accept(t: Any?) {
        function(t)
    }
}
