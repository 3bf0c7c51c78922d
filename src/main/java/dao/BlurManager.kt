/*
 * Drives two jobs through the same four untyped fields. As a blur engine, prepare lazily creates a
 * RenderScript context and blur script and builds allocations from a bitmap, blur runs pixels
 * through them and destroy frees them, so prepare must succeed first. The getInstance object
 * instead holds a lock, a main-looper Handler, the current TimeoutRecord and the next one. A
 * delayed message 0 ends in cancel with event 2, which posts message 1 to BarHost.handler, while
 * showNext promotes the next record and posts message 0 there.
 */
package dao

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import app.framework.common.ui.reader_group.widgets.blurview.BlurEngine
import com.elritix.data.database.AppDatabase_Impl
import dao.UserDataQuery as DatabaseStatement
import handlers.MessageCallback
import snackbar.BarHost
import snackbar.DismissCallback
import snackbar.TimeoutRecord

class BlurManager : BlurEngine, Handler.Callback {

    /**
     * RenderScript context for blurring; lock object in the queue role.
     */
    @JvmField
    var mRenderScript: Any? = null

    /**
     * Blur script, or the main-looper Handler carrying timeout messages.
     */
    @JvmField
    var mBlurScript: Any? = null

    /**
     * Input allocation, or the current TimeoutRecord, matched by identity.
     */
    @JvmField
    var mInAllocation: Any? = null

    /**
     * Output allocation, or the next TimeoutRecord that showNext promotes.
     */
    @JvmField
    var mOutAllocation: Any? = null

    constructor()

    constructor(database: AppDatabase_Impl) {
        this.mRenderScript = database
        this.mBlurScript =
            androidx.work.impl.model.RowInsertAdapter(database, 14)
        DatabaseStatement(database, 5)
        this.mInAllocation = DatabaseStatement(database, 6)
        this.mOutAllocation = DatabaseStatement(database, 7)
    }

    companion object {
        @JvmField
        var debuggable: Boolean? = null

        @JvmField
        var sInstance: BlurManager? = null

        @JvmStatic
        fun getInstance(): BlurManager {
            // Sets up the shared instance for the queue role only: a plain lock object and a
            // main-looper Handler.
            if (sInstance == null) {
                val blurManager = BlurManager()
                blurManager.mRenderScript = Any()
                blurManager.mBlurScript = Handler(
                    Looper.getMainLooper(),
                    MessageCallback(blurManager, 1)
                )
                sInstance = blurManager
            }
            return sInstance!!
        }
    }

    /**
     * Returns false only when creating the context fails in a non-debuggable app; later calls only
     * reset the radius and rebuild both allocations.
     */
    override fun prepare(context: Context?, bitmap: Bitmap, radius: Float): Boolean {
        val renderScript = this.mRenderScript as RenderScript?
        if (renderScript == null) {
            try {
                val script = RenderScript.create(context)
                mRenderScript = script
                mBlurScript = ScriptIntrinsicBlur.create(script, Element.U8_4(script))
            } catch (e: RSRuntimeException) {
                // Rethrow only when the app is debuggable (flag 2 of the application info)
                if (debuggable == null && context != null) {
                    // With a null context the flag stays unset, so this failure is swallowed and
                    // the check is retried next time.
                    debuggable = (context.applicationInfo.flags and 2) != 0
                }
                if (debuggable == true) {
                    throw e
                }
                this.destroy()
                return false
            }
        }

        (this.mBlurScript as ScriptIntrinsicBlur).setRadius(radius)

        // Create the input allocation from the bitmap and an output allocation of the same type
        val allocation: Allocation = Allocation.createFromBitmap(
            mRenderScript as RenderScript,
            bitmap,
            Allocation.MipmapControl.MIPMAP_NONE,
            Allocation.USAGE_SCRIPT
        )

        this.mInAllocation = allocation
        // Sharing the input's Type means a 200x100 bitmap yields two 200x100 allocations, so blur
        // needs source and dest of that size in a four-byte config matching the U8_4 script.
        this.mOutAllocation =
            Allocation.createTyped(mRenderScript as RenderScript, allocation.type)

        return true
    }

    /**
     * Throws if prepare has not succeeded, since every field is cast without a null check.
     */
    override fun blur(source: Bitmap, dest: Bitmap) {
        (mInAllocation as Allocation).copyFrom(source)
        (mBlurScript as ScriptIntrinsicBlur).setInput(mInAllocation as Allocation)
        (mBlurScript as ScriptIntrinsicBlur).forEach(mOutAllocation as Allocation)
        (mOutAllocation as Allocation).copyTo(dest)
    }

    /**
     * Frees allocations before the script and context, nulling each so repeat calls do nothing.
     */
    override fun destroy() {
        if (mInAllocation != null) {
            (mInAllocation as Allocation).destroy()
            mInAllocation = null
        }

        if (mOutAllocation != null) {
            (mOutAllocation as Allocation).destroy()
            mOutAllocation = null
        }

        if (mBlurScript != null) {
            (mBlurScript as ScriptIntrinsicBlur).destroy()
            mBlurScript = null
        }

        if (mRenderScript != null) {
            (mRenderScript as RenderScript).destroy()
            mRenderScript = null
        }
    }

    /**
     * With no callback it returns false and leaves pending messages; otherwise it drops the
     * record's timeouts and posts message 1 with the event in arg1.
     */
    fun cancel(record: TimeoutRecord, event: Int): Boolean {
        val callback = record.callback.get() as DismissCallback?
        if (callback != null) {
            (mBlurScript as Handler).removeCallbacksAndMessages(record)
            val mainHandler = BarHost.handler
            mainHandler.sendMessage(mainHandler.obtainMessage(1, event, 0, callback.bar))
            return true
        }
        return false
    }

    fun isCurrent(callback: DismissCallback?): Boolean {
        val current = mInAllocation as TimeoutRecord?
        return current != null && callback != null && current.callback.get() === callback
    }

    fun pauseTimeout(callback: DismissCallback?) {
        synchronized(mRenderScript!!) {
            if (isCurrent(callback)) {
                val current = mInAllocation as TimeoutRecord
                // A second pause is a no-op; restoring schedules the full duration again, not the
                // time left.
                if (!current.paused) {
                    current.paused = true
                    (mBlurScript as Handler).removeCallbacksAndMessages(current)
                }
            }
        }
    }

    fun restoreTimeout(callback: DismissCallback?) {
        synchronized(mRenderScript!!) {
            if (isCurrent(callback)) {
                val current = mInAllocation as TimeoutRecord
                if (current.paused) {
                    current.paused = false
                    scheduleTimeout(current)
                }
            }
        }
    }

    fun scheduleTimeout(record: TimeoutRecord) {
        var duration = record.duration
        // A duration of -2 never times out; other non-positive values pick a default delay
        if (duration == -2) {
            return
        }
        // For example -1 waits 1500 ms, 0 or -3 wait 2750 ms, and 4000 stays 4000 ms.
        if (duration <= 0) {
            duration = if (duration == -1) {
                1500
            } else {
                2750
            }
        }
        val handler = mBlurScript as Handler
        // Keeps at most one timeout pending per record.
        handler.removeCallbacksAndMessages(record)
        handler.sendMessageDelayed(Message.obtain(handler, 0, record), duration.toLong())
    }

    fun showNext() {
        val next = mOutAllocation as TimeoutRecord?
        if (next != null) {
            mInAllocation = next
            mOutAllocation = null

            val callback = next.callback.get() as DismissCallback?
            if (callback != null) {
                val mainHandler = BarHost.handler
                mainHandler.sendMessage(mainHandler.obtainMessage(0, callback.bar))
            } else {
                // A record whose callback is gone is dropped, and no timeout is scheduled here
                // either way.
                mInAllocation = null
            }
        }
    }

    /** Message 0: the record's time is up; if it is still current or next, it is dismissed with event 2 (timeout). */
    override fun handleMessage(message: Message): Boolean {
        if (message.what != 0) {
            return false
        }
        val record = message.obj as TimeoutRecord
        synchronized(mRenderScript!!) {
            // A stale record is consumed without dismissing anything.
            if (mInAllocation === record || mOutAllocation === record) {
                cancel(record, 2)
            }
        }
        return true
    }
}
