/*
 * Reads and writes ErrorModel as a JSON object with an integer "code" and a string "desc".
 * fromJson skips unknown keys and records which properties it saw in a bit mask. When both are
 * seen, it calls the plain constructor. Otherwise it passes the mask to ErrorModel's
 * defaults-filling constructor, which is found by reflection once and then cached.
 */
package com.elritix.common.exception

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ErrorModelJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("code", "desc")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "code")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "desc")
  @Volatile
  private var constructorRef: Constructor<ErrorModel>? = null

  override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(ErrorModel)") }

  override fun fromJson(reader: JsonReader): ErrorModel {
    // The 0 is only a placeholder: when "code" is absent, its mask bit stays set and the
    // constructor supplies the default instead.
    var code: Int? = 0
    var desc: String? = null

    // Each property that was read clears its bit; -4 means both were present
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Indexes 0 and 1 follow the order of the names in options; -1 means any other key, whose
      // name and value are both skipped.
      when (reader.selectName(options)) {
          0 -> {
              // An explicit JSON null for either field throws instead of being stored.
              code = intAdapter.fromJson(reader)
              if (code == null) {
                  throw Util.unexpectedNull("code", "code", reader)
              }
              mask0 = mask0 and 0x1.inv()
          }
        1 -> {
          desc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "desc",
              "desc",
              reader
          )
          mask0 = mask0 and 0x2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -4) {
      ErrorModel(
          code = code as Int,
          desc = desc as String
      )
    } else {
      // Example: if only "desc" is present, the mask is -1 and ~2 = -3, so bit 0 stays set and
      // code gets its default. The volatile field lets later calls skip reflection.
      val localConstructor: Constructor<ErrorModel> = this.constructorRef ?:
          ErrorModel::class.java.getDeclaredConstructor(
          Integer.TYPE,
          String::class.java,
          Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER
      ).also { this.constructorRef = it }
      localConstructor.newInstance(
          code,
          desc,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ErrorModel?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    intAdapter.toJson(writer, value.code)
    writer.name("desc")
    stringAdapter.toJson(writer, value.desc)
    writer.endObject()
  }
}
