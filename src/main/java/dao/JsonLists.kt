package dao

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** Reads and writes JSON arrays of one element type with a Moshi instance. */
object JsonLists {
    private fun <T> adapter(moshi: Moshi, type: Class<T>): JsonAdapter<List<T>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, type))

    @JvmStatic
    fun <T> toJson(moshi: Moshi, type: Class<T>, list: List<T>): String = adapter(moshi, type).toJson(list)

    /** The list the JSON holds, or null when it is the JSON null. */
    @JvmStatic
    fun <T> fromJson(moshi: Moshi, type: Class<T>, json: String): List<T>? = adapter(moshi, type).fromJson(json)
}
