/*
 * Fetches image bytes for Glide over OkHttp without blocking. loadData copies the model's URL and
 * headers into a request, stores Glide's callback and enqueues a call that reports back to this
 * object; onResponse or onFailure then hand a stream or an error to the stored callback. The
 * response body and stream stay in fields so cleanup can close them once Glide is done, and cancel
 * aborts the call in flight.
 */
package app.network2

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import dao.RequestBuilder
import group.deny.ad.core.database.H5ConfigDao
import java.io.IOException
import java.io.InputStream
import loader.ImageUrl
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.internal.connection.RealCall
import streams.Checks
import streams.SizedInputStream

class HttpDataFetcher(
    val client: OkHttpClient,
    val model: ImageUrl
) : DataFetcher<InputStream>, Callback {
    var stream: SizedInputStream? = null
    var responseBody: ResponseBody? = null
    var callback: DataFetcher.DataCallback<in InputStream>? = null
    /**
     * Volatile so that a cancel issued from another thread sees the call assigned in loadData.
     */
    @Volatile
    var call: RealCall? = null

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    /**
     * A failure to close the stream is ignored so the body is still closed and the callback still
     * dropped.
     */
    override fun cleanup() {
        try {
            stream?.close()
        } catch (e: IOException) { // Do nothing.
        }

        responseBody?.close()
        callback = null
    }

    override fun cancel() {
        call?.cancel()
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        val builder: RequestBuilder = RequestBuilder()
        builder.url(model.toUrlString())
        for ((key, value) in model.headers.asMap()) {
            builder.addHeader(key, value)
        }
        val request: H5ConfigDao = builder.build()
        this.callback = callback

        // The call is stored before enqueue so cancel can reach it while the request is in flight.
        call = RealCall(client, request)
        call!!.enqueue(this)
    }

    override fun onResponse(call: RealCall, response: Response) {
        responseBody = response.body
        // Any non-2xx status, such as 404, is reported as an HttpException carrying the status
        // message and code.
        if (response.isSuccessful) {
            val body = Checks.checkNotNull(responseBody, "Argument must not be null")
            val contentLength: Long = body.contentLength()
            // The stream stays open and is handed to Glide; it is closed later in cleanup.
            stream = SizedInputStream(body.source().inputStream(), contentLength).also { stream = it }
            callback!!.onDataReady(stream)
        } else {
            callback!!.onLoadFailed(HttpException(response.message, response.code))
        }
    }

    override fun onFailure(call: RealCall, e: IOException) {
        callback!!.onLoadFailed(e)
    }
}
