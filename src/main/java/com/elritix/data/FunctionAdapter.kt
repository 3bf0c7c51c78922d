package com.elritix.data

// One Kotlin function used either as an Rx consumer or as an Rx mapping function
class FunctionAdapter(
    val type: Int,
    private val block: (t: Any?) -> Any?
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?> {
    override fun apply(t: Any?): Any? = block(t)

    /**
     * Runs the same block as apply but drops its result.
     */
    override fun accept(t: Any?) {
        block(t)
    }

    /** A typed block, such as a model-to-domain mapper; it gets the values the stream carries. */
    @Suppress("UNCHECKED_CAST")
    constructor(type: Int, typed: (Nothing) -> Any?, unchecked: Boolean = true) : this(type, typed as (Any?) -> Any?)
}
