/*
 * Serializes any value to JSON through a Moshi adapter and wraps the bytes as a UTF-8 JSON OkHttp
 * request body for Retrofit.
 */
package app.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter

internal class MoshiRequestBodyConverter(private val adapter: JsonAdapter<Any>) :
    Converter<Any, RequestBody> {

    override fun convert(value: Any): RequestBody? {
        val buffer = Buffer()
        // Writes into an in-memory Okio buffer, then drains it all as one ByteString for the body.
        adapter.toJson(JsonWriter.of(buffer), value)
        return buffer.readByteString().toRequestBody(JSON_MEDIA_TYPE)
    }

    companion object {
        private val JSON_MEDIA_TYPE =
            "application/json; charset=UTF-8".toMediaType()
    }
}
