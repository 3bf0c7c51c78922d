/*
 * Runs H5OfflineCheckWorker synchronously against a MockWebServer that serves the offline package
 * list and its files. Each dispatcher answers the list path with one JSON entry whose url points
 * back to the same server, then serves the file body. H5OfflineConfig.init points the worker at
 * the server before any run, and AssetPaths maps a file key to the path the worker saved. The
 * tests check that a second run with an unchanged list downloads nothing again, and that a failing
 * list or a body cut off midway ends the run with Result.retry.
 */
package offline

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import fileutil.fileKey
import group.deny.app.data.worker.H5OfflineCheckWorker
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import webcache.AssetPaths

/** The offline web package check downloads new files once and records where they are. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class H5OfflineCheckWorkerTest {
    @Test
    fun checkSavesNewFilesOnceAndRetriesWhenTheListFails() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Read by the dispatcher on the server's thread; setting it to false turns the list
        // endpoint into a 500.
        var listUp = true
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            // The entry's size of 12 matches the 12 characters of "window.a = 1"; any other path
            // gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/v1/h5.offline" -> if (!listUp) MockResponse().setResponseCode(500) else MockResponse().setBody(
                    """[{"name":"app.js","url":"${server.url("/files/app.js")}","update_time":1,"size":12}]"""
                )
                "/files/app.js" -> MockResponse().setBody("window.a = 1")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        // The server's root becomes the base url, so the worker asks for /v1/h5.offline on it.
        H5OfflineConfig.init(context, server.url("/").toString(), "1", "d", listOf("127.0.0.1"), "en", "", "UTC", "ua")
        // Calls doWork directly on the test thread and returns its Result, with no WorkManager
        // scheduling.
        fun run() = TestWorkerBuilder.from(context, H5OfflineCheckWorker::class.java, Executors.newSingleThreadExecutor())
            .build().doWork()

        assertEquals(ListenableWorker.Result.success(), run())
        // The worker records the saved file's path under fileKey of the entry's name.
        assertEquals("window.a = 1", File(AssetPaths.paths[fileKey("app.js")]!!).readText())
        assertEquals(ListenableWorker.Result.success(), run())
        // List, file, list: the second run reads the list again but does not fetch the file whose
        // entry has not changed.
        assertEquals(3, server.requestCount) // the unchanged file is not fetched again
        listUp = false
        // A 500 on the list makes the worker ask for a retry, not report a failure.
        assertTrue(run() is ListenableWorker.Result.Retry)
        server.shutdown()
    }

    @Test
    fun aFileCutOffMidwayEndsTheCheckWithARetry() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/v1/h5.offline" -> MockResponse().setBody(
                    """[{"name":"cut.js","url":"${server.url("/files/cut.js")}","update_time":1,"size":12}]"""
                )
                else -> MockResponse().setBody("window.a = 1").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY)
            }
        }
        server.start()
        H5OfflineConfig.init(context, server.url("/").toString(), "1", "d", listOf("127.0.0.1"), "en", "", "UTC", "ua")
        val worker = TestWorkerBuilder.from(context, H5OfflineCheckWorker::class.java, Executors.newSingleThreadExecutor()).build()
        // doWork runs on a daemon thread inside a FutureTask, so a download that hangs cannot
        // stall the test or keep the JVM alive; the 20-second get throws a TimeoutException
        // instead of waiting forever.
        val result = FutureTask { worker.doWork() }.also { Thread(it).apply { isDaemon = true }.start() }
        assertTrue(result.get(20, TimeUnit.SECONDS) is ListenableWorker.Result.Retry)
        server.shutdown()
    }
}
