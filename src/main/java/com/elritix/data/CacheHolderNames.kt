package com.elritix.data

import app.cache.CacheHolder

// The cache holder's members under the names the data layer's cache steps read.

/** The language every cache key of a listing starts with. */
internal val CacheHolder.language: String get() = getLanguage()

/** The cache client the holder wraps (a CacheClient). */
internal val CacheHolder.store: Any? get() = target

internal val CacheHolder.storage: Any? get() = target

internal val CacheHolder.provider: Any? get() = target

internal fun CacheHolder.keyPrefix(): String = getLanguage()

internal fun CacheHolder.getUserPrefix(): String = getLanguage()
