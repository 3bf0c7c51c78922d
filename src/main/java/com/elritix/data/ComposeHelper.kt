package com.elritix.data

import io.reactivex.Single

/** DataUtils' error-transform and key helpers under the names UserDataRepository calls them by. */
object ComposeHelper {
    fun <U> composeSource(upstream: Single<*>, origin: Single<U>): Single<*> = applyCommonTransformTo(upstream, origin)

    fun composeMapped(upstream: Single<*>): Single<*> = applyCommonTransform(upstream)

    fun composeSaved(upstream: Single<*>): Single<*> = applyCommonTransform(upstream)

    fun prefixedKey(value: Int, prefix: String): String = appendInt(value, prefix)

    fun <U> compose(upstream: Single<*>, origin: Single<U>): Single<*> = composeSource(upstream, origin)
}
