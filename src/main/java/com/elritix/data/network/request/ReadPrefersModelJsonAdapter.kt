/*
 * Converts ReadPrefersModel to and from a JSON object with a single "class_ids" array, using
 * Moshi's IntArray adapter for the value. fromJson records in a bit mask whether the key appeared.
 * That mask decides between the plain constructor and Kotlin's default-argument constructor, which
 * is looked up once and cached.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadPrefersModelJsonAdapter(moshi: Moshi) : JsonAdapter<ReadPrefersModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("class_ids")

  private val intArrayAdapter: JsonAdapter<IntArray> = moshi.adapter<IntArray>(IntArray::class.java,
      emptySet(), "classIds")

  @Volatile
  private var constructorRef: Constructor<ReadPrefersModel>? = null

  /**
   * Unknown keys are skipped, and an explicit null for "class_ids" throws instead of falling back
   * to the default.
   */
  override fun fromJson(reader: JsonReader): ReadPrefersModel {
    var classIds: IntArray? = null
    // Bit 0 is cleared once "class_ids" has been read
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          classIds = intArrayAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("classIds", "class_ids", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffe only when "class_ids" was read, so the given array is passed
    // straight to the plain constructor.
    return if (mask0 == 0xfffffffe.toInt()) {
      ReadPrefersModel(classIds as IntArray)
    } else {
      // When the key is absent, mask bit 0 stays set, so the default-argument constructor
      // substitutes the empty array for the null classIds.
      val constructorRef = this.constructorRef
          ?: ReadPrefersModel::class.java.getDeclaredConstructor(IntArray::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      constructorRef.newInstance(classIds, mask0, null)
    }
  }

  /**
   * Null input is rejected here; callers wanting null output must wrap this adapter with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ReadPrefersModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("class_ids")
    intArrayAdapter.toJson(writer, value.classIds)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("ReadPrefersModel").append(')') }
}
