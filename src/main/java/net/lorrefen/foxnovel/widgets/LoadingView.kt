/*
 * Image view that loads the state_layout_default_loading drawable through Glide when created. On
 * each axis without an EXACTLY spec it measures as 90 dp, so wrap_content gives a 90 dp square.
 */
package net.lorrefen.foxnovel.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import util.DisplayUtils
import net.lorrefen.foxnovel.R

class LoadingView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    init {
        // Glide.with(this) ties the request to the view.
        Glide.with(this)
                .load(R.drawable.state_layout_default_loading)
                .into(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // An AT_MOST limit is ignored, so 90 dp is used even if the parent offers less.
        val width = if (widthMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(widthMeasureSpec)
        } else {
            DisplayUtils.dpToPx(90f).toInt()
        }
        val height = if (heightMode == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            DisplayUtils.dpToPx(90f).toInt()
        }
        setMeasuredDimension(width, height)

    }
}
