/*
 * Shows a pager of images, taking the array of image URLs and the start position from the
 * launching intent. Below the pager it builds one round indicator dot per image. Every dot shares
 * one of two drawables, mDefault or mSelected, which are built once in onCreate. The page callback
 * registered on the pager receives this activity. start() puts the two extras that onCreate reads
 * into the intent.
 */
package net.lorrefen.foxnovel.app.feedback.preview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.PreviewPageCallback
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import net.lorrefen.foxnovel.BaseActivity
import net.lorrefen.foxnovel.R
import pager.PreviewPagerAdapter
import util.DisplayUtils

@SensorsDataIgnoreTrackAppViewScreen
class PreviewActivity : BaseActivity() {
    lateinit var mViewPreview: ViewPager2
    /**
     * These three fields are set only when the intent carries at least one URL. Reading them after
     * the early return throws UninitializedPropertyAccessException.
     */
    lateinit var mIndicatorContainer: LinearLayoutCompat
    lateinit var mDefault: GradientDrawable
    lateinit var mSelected: GradientDrawable
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        val url = intent.getStringArrayExtra("thumb")
        // A missing position extra falls back to INITIAL_INDEX, which is 0.
        val index = intent.getIntExtra("position", INITIAL_INDEX)
        mViewPreview = findViewById(R.id.preview_page)
        // With no URLs the pager keeps no adapter, no dots are built and the start position is not
        // applied.
        if (url.isNullOrEmpty()) return

        val adapter = PreviewPagerAdapter(this, url)
        mViewPreview.adapter = adapter
        mViewPreview.registerOnPageChangeCallback(PreviewPageCallback(this, 5))
        // add page indicators
        val count = url.size
        if (count > 0) {
            mIndicatorContainer = findViewById(R.id.preview_indicator)
            // The corner radius equals the full 8dp side, which is more than half of it, so each
            // square drawable renders as a circle.
            val itemSize = DisplayUtils.dpToPx(8)
            mDefault = GradientDrawable()
            mDefault.setSize(itemSize, itemSize)
            mDefault.setColor(Color.parseColor("#4dffffff"))
            mDefault.cornerRadius = itemSize.toFloat()
            mSelected = GradientDrawable()
            mSelected.setSize(itemSize, itemSize)
            mSelected.setColor(ContextCompat.getColor(this, R.color.white))
            mSelected.cornerRadius = itemSize.toFloat()
            for (i in 0 until count) {
                val item = ImageView(this)
                // Dot 0 is drawn selected whatever the start index is.
                val dot = if (i == 0) mSelected else mDefault
                item.setImageDrawable(dot)
                // 2dp of padding on each side puts a 4dp gap between neighbouring dots.
                item.setPadding(DisplayUtils.dpToPx(2), 0, DisplayUtils.dpToPx(2), 0)
                mIndicatorContainer.addView(
                    item,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
                    )
                )
            }
        }
        // This runs after the adapter is set so that the requested page exists. For example,
        // position 2 with three URLs opens on the last image.
        mViewPreview.setCurrentItem(index)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // After going back, the method still falls through, so its return value always comes
            // from super.
            onBackPressed()
        }
        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        // Tracking comes after super, so every menu tap is recorded, the home button included.
        SensorsDataAutoTrackHelper.trackMenuItem(this@PreviewActivity, item)
        return onOptionsItemSelected
    }

    companion object {
        const val INITIAL_INDEX = 0

        /** Shows the images at [urls], starting at [position]. */
        fun start(context: android.content.Context, urls: Array<String>, position: Int) =
            context.startActivity(
                android.content.Intent(context, PreviewActivity::class.java).putExtra("thumb", urls).putExtra("position", position)
            )
    }
}
