package androidx.viewpager2.widget

import android.widget.ImageView
import net.lorrefen.foxnovel.app.feedback.preview.PreviewActivity

/** The image preview's page callback: the dot of the selected page is drawn as selected. */
class PreviewPageCallback(private val activity: PreviewActivity, private val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val dots = activity.mIndicatorContainer
        for (i in 0 until dots.childCount) {
            (dots.getChildAt(i) as ImageView).setImageDrawable(if (i == position) activity.mSelected else activity.mDefault)
        }
    }
}
