/*
 * Converts PreferModel to and from JSON objects with Moshi. fromJson reads keys in any order,
 * skips unknown ones, and records in a bitmask which fields appeared. It then builds the object
 * through the plain constructor, or through Kotlin's defaults constructor, looked up by reflection
 * and cached in constructorRef. toJson always writes all three keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreferModelJsonAdapter(moshi: Moshi) : JsonAdapter<PreferModel>() {

    /**
     * selectName returns 0, 1 or 2 in the order of these keys, and the when branches below depend
     * on that order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("class_id", "class_name", "is_checked")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "classId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "className")

    @Volatile
    private var constructorRef: Constructor<PreferModel>? = null

    override fun fromJson(reader: JsonReader): PreferModel {
        var classId = 0
        var className: String? = null
        var isChecked = 0
        // Starts with all bits set, and each field read clears its bit (1, 2 or 4), so a bit still
        // set means use the Kotlin default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here instead of falling back to the default, and a
                    // repeated key overwrites the earlier value.
                    classId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("classId", "class_id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    className = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("className", "class_name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    isChecked = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isChecked", "is_checked", reader)
                    mask = mask and 4.inv() }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 gives -8, so every key was present. If only class_id
        // came, mask is -2 and the reflective branch runs.
        if (mask == -8) {
            return PreferModel(
                classId = classId,
                className = className as String,
                isChecked = isChecked
            )
        } else {
            val localConstructor: Constructor<PreferModel>? = constructorRef
            val constructor = if (localConstructor == null) {
                val newConstructor = PreferModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = newConstructor
                newConstructor
            } else {
                localConstructor
            }
            // Set mask bits tell the constructor which parameters to replace with defaults, so an
            // absent className passed as null becomes an empty string.
            return constructor.newInstance(
                classId,
                className,
                isChecked,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PreferModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("class_id")
        intAdapter.toJson(writer, value.classId)

        writer.name("class_name")
        stringAdapter.toJson(writer, value.className)

        writer.name("is_checked")
        intAdapter.toJson(writer, value.isChecked)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PreferModel" + ")"
    }
}
