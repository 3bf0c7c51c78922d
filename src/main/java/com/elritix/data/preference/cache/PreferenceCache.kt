package com.elritix.data.preference.cache

import android.content.Context
import com.squareup.moshi.Moshi
import store.BaseStore

/** The reading-preference cache: key-value storage plus the Moshi its JSON adapters take. */
class PreferenceCache(context: Context) : BaseStore(context) {
    private val serializer: Moshi by lazy { Moshi.Builder().build() }

    fun moshi(): Moshi = serializer
}
