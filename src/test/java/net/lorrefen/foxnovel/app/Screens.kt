package net.lorrefen.foxnovel.app

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.WorkManagerHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.airbnb.epoxy.EpoxyController
import io.reactivex.plugins.RxJavaPlugins
import group.deny.english.injection.RepositoryProvider
import net.lorrefen.foxnovel.AppBackend
import org.junit.After
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone

/** For screen tests under FoxnovelApp: the backend stand-in where the app's client points, its user signed in (AppBackend). */
fun signedInBackend(): BackendServer = AppBackend.start()

/** Base of screen tests under FoxnovelApp: a free port for the run's first app, [server] signed in for each test, stopped after it. */
abstract class SignedInTest {
    companion object {
        @BeforeClass @JvmStatic
        fun port() = AppBackend.choosePort()
    }

    protected val server = signedInBackend()

    @After
    fun stopBackend() = server.stop()
}

/** Base of tests that start unsigned: the stand-in on the port FoxnovelApp read at its start (config.ServerConfig), as the start command does; stopped after each test. */
abstract class AppPortTest {
    protected val server = BackendServer(AppBackend.port())

    @After
    fun stopServer() = server.close()
}

/** Stops the stand-in and signs the app out again (the app's stores outlive a test). */
fun BackendServer.stop() {
    close()
    RepositoryProvider.store.user = null
    RepositoryProvider.store.network.updateToken("")
}

/**
 * Gives the app's work a WorkManager of this test's application alone (WorkManager outlives a test's application):
 * work that earlier tests left queued, running or failed can't hold back or fail this test's work. Undone by [sharedWorkManager].
 */
fun ownWorkManager() {
    val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    WorkManagerImpl.setDelegate(WorkManagerImpl(context, Configuration.Builder().build()))
    WorkManagerHelper.workManager = WorkManager.getInstance(context)
}

/** WorkManager's own instance again, for the tests after this one. */
fun sharedWorkManager() = WorkManagerImpl.setDelegate(null)

/** Runs the main looper (and waits for io threads) until [done] holds, or fails after about 15 s (the full suite in one JVM is slower than a class alone). */
fun waitUntil(what: String, done: () -> Boolean) {
    repeat(150) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(100)
    }
    val shown = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).flatMap { texts(it.window.decorView) }
    fail("timed out waiting for $what; the screen shows $shown")
}

/** Runs [block] with RxJava's global error handler collecting what reaches it (with none set, that ends the app), and gives those. */
fun rxErrorsDuring(block: () -> Unit): List<Throwable> {
    val thrown = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
    RxJavaPlugins.setErrorHandler { thrown += it }
    try {
        block()
    } finally {
        RxJavaPlugins.setErrorHandler(null)
    }
    return thrown.toList()
}

private fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The shown view whose text is [text], if any. */
fun View.findText(text: String): TextView? = when {
    visibility != View.VISIBLE -> null
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

/** Clicks the view showing [text], or its nearest clickable parent, as a tap on it would. */
fun View.clickText(text: String) {
    var view: View? = findText(text)
    while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
    view!!.performClick()
}

/** Touches the window at this view's centre as a finger would: the tap reaches whichever view shows there. */
fun View.tap() {
    val at = IntArray(2).also(::getLocationInWindow)
    val x = at[0] + width / 2f
    val y = at[1] + height / 2f
    val down = SystemClock.uptimeMillis()
    rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** Touches the list's row showing [text] as a finger would (held [hold] ms: a long press); the list's touch listeners see it. */
fun RecyclerView.touchRow(text: String, hold: Long = 0) {
    fun rows() = (0 until childCount).map(::getChildAt)
    waitUntil("the row '$text'") { rows().any { it.findText(text) != null } }
    val row = rows().first { it.findText(text) != null }
    val x = row.left + row.width / 2f
    val y = row.top + row.height / 2f
    val down = SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(hold + 10))
    dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    shadowOf(Looper.getMainLooper()).idle()
}

/** As a pull past the spinner's distance ends (Robolectric draws no frames to end its animation): the layout hands the refresh to its listener. */
fun SwipeRefreshLayout.finishPull() =
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

/** The models that [build] adds, shown in a laid-out list in a new activity as a screen's Epoxy list shows them. */
fun epoxyList(build: EpoxyController.() -> Unit): RecyclerView {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    val controller = object : EpoxyController() {
        override fun buildModels() = build()
    }
    val list = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = controller.adapter
    }
    activity.setContentView(list)
    controller.requestModelBuild()
    shadowOf(Looper.getMainLooper()).idle()
    list.measure(0, 0)
    list.layout(0, 0, 1080, 1920)
    shadowOf(Looper.getMainLooper()).idle()
    return list
}

/** Runs [block] with a default time zone where it is about noon: the reader counts a day's reading only from local midnight, so a run just after it would count less. */
fun <T> atNoon(block: () -> T): T {
    val zone = TimeZone.getDefault()
    TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
    try { return block() } finally { TimeZone.setDefault(zone) }
}
