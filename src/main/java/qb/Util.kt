package qb

/**
 * Moshi helpers of the preference cache.
 */
object Util {
    /** No qualifier annotations: the plain adapter of a type. */
    @JvmField
    val DEFAULT_ANNOTATIONS: Set<Annotation> = com.squareup.moshi.internal.Util.NO_ANNOTATIONS
}
