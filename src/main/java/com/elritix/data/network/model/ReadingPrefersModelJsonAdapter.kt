/*
 * Converts ReadingPrefersModel to and from JSON, handing each list element to the adapter Moshi
 * resolves for List<PreferModel>. fromJson reads only the list key, ignores others, and picks a
 * construction path from a one-bit mask.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadingPrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReadingPrefersModel>() {

    private val options: JsonReader.Options = JsonReader.Options.of("list")

    private val listOfPreferModelAdapter: JsonAdapter<List<PreferModel>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, PreferModel::class.java),
            emptySet(),
            "list"
        )

    @Volatile
    private var constructorRef: Constructor<ReadingPrefersModel>? = null

    override fun fromJson(reader: JsonReader): ReadingPrefersModel {
        var list: List<PreferModel>? = null
        // Bit 1 stays set until list is read, and clearing it from -1 gives -2.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null list throws rather than yielding the empty default.
                    list = listOfPreferModelAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("list", "list", reader)
                    mask = mask and 1.inv()
                }
            }
        }
        reader.endObject()
        if (mask == -2) {
            return ReadingPrefersModel(
                list = list as List<PreferModel>
            )
        } else {
            // When list was absent the mask is still -1, so the defaults constructor receives null
            // and substitutes an empty list. That constructor is stored in constructorRef after
            // its first reflective lookup and reused afterwards.
            val localConstructor: Constructor<ReadingPrefersModel>? = constructorRef
            val constructor = if (localConstructor == null) {
                val newConstructor = ReadingPrefersModel::class.java.getDeclaredConstructor(
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = newConstructor
                newConstructor
            } else {
                localConstructor
            }
            return constructor.newInstance(
                list,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: ReadingPrefersModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        // The list is always written, even when empty, so the output never omits the key.
        listOfPreferModelAdapter.toJson(writer, value.list)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ReadingPrefersModel" + ")"
    }
}
