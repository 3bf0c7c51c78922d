/*
 * Reads and writes EventInfoModel as JSON. fromJson walks the object once, matches keys by index
 * against options, and clears one mask bit per field it reads. If all four fields arrive, it calls
 * the primary constructor. Otherwise it calls the defaults constructor, looked up once by
 * reflection and cached, so missing fields take their declared defaults. toJson writes all four
 * keys in a fixed order.
 */
package com.elritix.data.drawer.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventInfoModelJsonAdapter(moshi: Moshi) : JsonAdapter<EventInfoModel>() {

    /**
     * The index of each name here is the branch number used in fromJson: 0 is event_id, 3 is
     * deep_link.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("event_id", "event_name", "banner_img", "deep_link")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "eventId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "eventName")

    /**
     * Volatile, so a constructor cached by one thread is seen by others; if two threads race, the
     * lookup just runs twice.
     */
    @Volatile
    private var constructorRef: Constructor<EventInfoModel>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("EventInfoModel").append(')')
    }

    override fun fromJson(reader: JsonReader): EventInfoModel {
        // Starts at 0, not null, so the primitive int slot of the defaults constructor never gets
        // null; that constructor ignores the value while bit 0 is set.
        var eventId: Int? = 0
        var eventName: String? = null
        var bannerImg: String? = null
        var deepLink: String? = null
        // bit set while a field still needs its default value
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    eventId = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventId", "event_id", reader)
                    // Clears bit 0 to mark eventId as read. An explicit JSON null throws instead
                    // of falling back to the default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    eventName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("eventName", "event_name", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    bannerImg = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bannerImg", "banner_img", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    deepLink = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deepLink", "deep_link", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask starts at -1 (all bits set), so it equals 0xfffffff0 only when all four fields
        // were read. If only event_id and deep_link arrive, bits 1 and 2 stay set (0xfffffff6),
        // and the reflection path fills in the two defaults.
        if (mask0 == 0xfffffff0.toInt()) {
            return EventInfoModel(
                eventId = eventId as Int,
                eventName = eventName as String,
                bannerImg = bannerImg as String,
                deepLink = deepLink as String
            )
        } else {
            // Parameter list of Kotlin's defaults constructor: the four fields, then an int bit
            // mask, then a marker type.
            val localConstructor: Constructor<EventInfoModel> = this.constructorRef
                ?: EventInfoModel::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // mask0 tells the constructor which arguments to replace with defaults, so the nulls
            // left in unread string fields are never used; the marker argument is passed as null.
            return localConstructor.newInstance(
                eventId,
                eventName,
                bannerImg,
                deepLink,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: EventInfoModel?) {
        // A null value throws; writing null needs the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including default values, so the output always has all four
        // keys.
        writer.beginObject()
        writer.name("event_id")
        intAdapter.toJson(writer, value_.eventId)
        writer.name("event_name")
        stringAdapter.toJson(writer, value_.eventName)
        writer.name("banner_img")
        stringAdapter.toJson(writer, value_.bannerImg)
        writer.name("deep_link")
        stringAdapter.toJson(writer, value_.deepLink)
        writer.endObject()
    }
}
