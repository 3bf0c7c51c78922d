/*
 * Changes how the collapsing toolbar is measured. When the top system inset is known and the
 * height is unconstrained, the layout ends up that inset shorter. The inset is read by reflection
 * from a private field of the base class.
 */
package net.lorrefen.foxnovel.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.appbar.CollapsingToolbarLayout

@SuppressLint("RestrictedApi")
class CustomCollapsingToolbarLayout(context: Context, attrs: AttributeSet?) : CollapsingToolbarLayout(context, attrs, 0) {

    private val topSystemInset: Int
        get() {
            // getDeclaredField throws NoSuchFieldException if the base class has no field named A.
            // A null value, or one that is not a WindowInsetsCompat, gives 0.
            val lastInsetsField = CollapsingToolbarLayout::class.java.getDeclaredField("A")
            lastInsetsField.isAccessible = true
            val lastInsets = lastInsetsField.get(this) as? WindowInsetsCompat
            return lastInsets?.systemWindowInsetTop ?: 0
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (ViewCompat.getFitsSystemWindows(this)) {
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            val inset = topSystemInset
            if (mode == MeasureSpec.UNSPECIFIED && inset > 0) {
                val children = ArrayList<View>()
                for (i in 0 until childCount) {
                    children.add(getChildAt(i))
                }
                if (!children.isNullOrEmpty()) {
                    val hasFitted = children.any { it.fitsSystemWindows }
                    if (hasFitted) {
                        // The first super.onMeasure supplies measuredHeight. For example, 400 px
                        // minus a 72 px inset remeasures at exactly 328 px. This happens only when
                        // at least one child fits system windows.
                        val finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredHeight - inset, MeasureSpec.EXACTLY)
                        super.onMeasure(widthMeasureSpec, finalHeightMeasureSpec)
                    }
                }
            }
        }
    }
}
