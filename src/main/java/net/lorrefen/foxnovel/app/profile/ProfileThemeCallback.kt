/*
 * Implements several unrelated callbacks on one object whose single untyped field, value, is read
 * as whatever the current role needs: a cached placeholder drawable, a Retrofit response Type, a
 * Vector of elements, an AppBarLayout, or the ImageUCopActivity whose crop it finishes. Each
 * method casts value to its own type, so an instance must be built around the object matching its
 * role. The companion keeps the shared Application and the latest tracked activity.
 */
package net.lorrefen.foxnovel.app.profile

import retrofit2.CallCancelCompletableFuture.BodyCallback
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.AppBarLayout
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.callback.BitmapCropCallback
import element.Element
import gesture.PlaceholderDrawableProvider
import group.deny.reader.config.ReaderTheme
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.util.Objects
import java.util.Vector
import retrofit2.Call
import retrofit2.CallAdapter

class ProfileThemeCallback(@JvmField var value: Any?) : BitmapCropCallback, OnApplyWindowInsetsListener, CallAdapter<Any?, Any?>, PlaceholderDrawableProvider, ReaderTheme {

    constructor() : this(null)

    /** The held service, for the stores that keep their remote API here. */
    val api: Any? get() = value

    companion object {
        /**
         * Volatile, so a write from one thread is visible to reads on others.
         */
        @JvmField
        @Volatile
        var application: Application? = null

        @JvmStatic
        fun trackActivity(activity: Activity) {
            // Only a WeakReference is kept, so the holder does not keep a finished activity alive;
            // the same activity returns early, and a different one clears the old reference first.
            val holder = razerdp.basepopup.LatestActivityHolder.instance
            if (holder.value == null) {
                holder.value = WeakReference(activity)
            } else {
                if ((holder.value as WeakReference<*>).get() === activity) return else (holder.value as WeakReference<*>).clear()
                holder.value = WeakReference(activity)
            }
        }
    }

    override fun getPlaceholderDrawable(context: Context, forAvatar: Boolean): Drawable {
        if (forAvatar) return ColorDrawable(Color.parseColor("#F3D89C"))
        // Non-avatar placeholders are created once and cached in value, so repeated calls return
        // the same drawable; avatar placeholders are new on each call.
        if (value == null) value = ColorDrawable(Color.parseColor("#F3D89C"))
        return value as ColorDrawable
    }

    override fun responseType(): Type = value as Type

    override fun getTextColor(): Int = Color.parseColor("#454545")

    override fun getThemeName(): String = "theme.2"

    override fun isDarkMode(): Boolean = false

    override fun getShadowColor(): Int = Color.parseColor("#80000000")

    /**
     * Kind 10 backs addItem and getItem with a Vector, so those two methods need kind 10; any
     * other kind stores an empty Bundle.
     */
    constructor(kind: Int) : this(if (kind == 10) Vector<Any>() else Bundle())

    fun addItem(item: Element) {
        (value as Vector<Element>).addElement(item)
    }

    fun getItem(index: Int): Element {
        return (value as Vector<Element>).elementAt(index)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBarLayout = value as AppBarLayout
        val newInsets = if (appBarLayout.fitsSystemWindows) insets else null
        // Insets are kept only when the bar fits system windows, and layout is requested only when
        // the stored value changes; the incoming insets are returned unconsumed either way.
        if (!Objects.equals(appBarLayout.g_2, newInsets)) {
            appBarLayout.g_2 = newInsets
            appBarLayout.setWillNotDraw(!((appBarLayout.v != null
                    && appBarLayout.getTopInset() > 0)))
            appBarLayout.requestLayout()
        }
        return insets
    }

    override fun adapt(call: Call<Any?>): Any? {
        // Returns the future at once; the call runs asynchronously and BodyCallback completes the
        // future when it finishes.
        val result = retrofit2.CallCancelCompletableFuture(call)
        call.enqueue(BodyCallback(result))
        return result
    }

    override fun onBitmapCropped(resultUri: Uri?, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
        val activity = value as ImageUCopActivity
        val mAspectRatio = activity.cropImageView.targetAspectRatio
        // UCrop's extra keys let UCrop.getOutput in ProfileFragmentHandler read the output Uri
        // back from this intent.
        val intent = Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri).putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, mAspectRatio).putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, imageWidth).putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, imageHeight)
        // The profile page treats result code 2 as a successful crop
        activity.setResult(2, intent)
        activity.finish()
    }

    override fun onCropFailure(t: Throwable?) {
        val activity = value as ImageUCopActivity
        activity.setResultError(t)
        activity.finish()
    }
}
