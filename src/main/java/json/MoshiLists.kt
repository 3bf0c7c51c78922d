package json

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/** A list written as a JSON array through this Moshi's adapter for the element class. */
fun <T> Moshi.serializeList(clazz: Class<T>, list: List<T>): String =
    adapter<List<T>>(Types.newParameterizedType(List::class.java, clazz)).toJson(list)

/** Lists read back from the JSON that serializeList writes. */
object JsonHelper {
    fun <T> parseList(moshi: Moshi, clazz: Class<T>, json: String): List<T>? =
        moshi.adapter<List<T>>(Types.newParameterizedType(List::class.java, clazz)).fromJson(json)
}
