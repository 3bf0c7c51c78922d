/*
 * A frame view that shows a carousel of banners with a title label beneath it, and reports clicks
 * and impression visibility through two callback properties. The `banners` list must be assigned
 * before `setupBanners`, which fills the carousel and wires its listeners. Clicks, position
 * changes and impression events all look up the banner through the carousel's current index.
 * `impressionState` holds the last impression state recorded by `onImpressionChanged`, and
 * position changes use it to decide whether the new banner counts as visible.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.epoxy.VisibilityState
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import databinding.ChannelRecommendBannerBinding
import model.Banner
import net.lorrefen.foxnovel.R
import elritix.io.component.widget.BannerView

class ChannelBannerItem(context: Context) : FrameLayout(context, null, 0) {
    // Data
    lateinit var banners: List<Banner>
    /**
     * Starting as partial-invisible means a position change before any impression event is
     * reported as not visible.
     */
    private var impressionState = VisibilityState.PARTIAL_IMPRESSION_INVISIBLE

    // Binding
    private val binding by lazy {
        // Inflated without attaching and then added by hand; being lazy, the layout is inflated on
        // first access, usually in setupBanners.
        LayoutInflater.from(context).inflate(R.layout.channel_recommend_banner, this, false).also {
            addView(it)
        }.let {
            ChannelRecommendBannerBinding.bind(it)
        }
    }

    // Callback
    var listener: ((Int, Banner) -> Unit)? = null
    var visibleChangeListener: ((Banner, Int, Boolean) -> Unit)? = null

    private fun onBannerClick(view: View) {
        // The title label carries no position, so the banner is taken from the carousel's current
        // index.
        listener?.invoke(currentBannerPosition, banners[currentBannerPosition])
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private val currentBannerPosition
        get() = binding.bannerView.currentIndex

    private fun onBannerPositionChanged(position: Int) {
        binding.bannerTitle.text = banners[position].title
        visibleChangeListener?.invoke(
            banners[position],
            position,
            impressionState != VisibilityState.PARTIAL_IMPRESSION_INVISIBLE
        )
    }

    /**
     * Requires banners to be assigned and non-empty, since banners[0] throws on an empty list.
     */
    fun setupBanners() {
        binding.bannerView.imageOptions.placeholderRes = R.drawable.banner_placeholder
        binding.bannerView.imageOptions.errorRes = R.drawable.banner_placeholder

        binding.bannerView.setData(banners.map { BannerItem(it) })
        binding.bannerView.setOnItemClickListener { position -> listener?.invoke(position, banners[position]) }
        binding.bannerTitle.setOnClickListener(::onBannerClick)
        // The title shows the first banner until the indicator listener reports a position.
        binding.bannerTitle.text = banners[0].title
        binding.bannerView.setOnIndicatorPositionChangedListener(::onBannerPositionChanged)
    }

    /**
     * Only the full, partial-visible and partial-invisible states change impressionState; every
     * other state leaves it and the callbacks untouched.
     */
    fun onImpressionChanged(newState: Int) {
        when (newState) {
            VisibilityState.VISIBLE -> "${rootView} Visible"
            VisibilityState.INVISIBLE -> "${binding.rootLayout} Invisible"
            VisibilityState.FOCUSED_VISIBLE -> "${binding.rootLayout} FocusedVisible"
            VisibilityState.UNFOCUSED_VISIBLE -> "${binding.rootLayout} UnfocusedVisible"
            // Full impression records the state but fires no callback, unlike the two partial
            // states.
            VisibilityState.FULL_IMPRESSION_VISIBLE -> "${binding.rootLayout} FullImpressionVisible".also { impressionState = newState }
            VisibilityState.PARTIAL_IMPRESSION_VISIBLE -> "${binding.rootLayout} PartialImpressionVisible".also {
                impressionState = newState
                visibleChangeListener?.invoke(
                    banners[currentBannerPosition],
                    currentBannerPosition,
                    true
                )
            }
            VisibilityState.PARTIAL_IMPRESSION_INVISIBLE -> "${binding.rootLayout} PartialImpressionInVisible".also {
                impressionState = newState
                visibleChangeListener?.invoke(
                    banners[currentBannerPosition],
                    currentBannerPosition,
                    false
                )
            }
            else -> null
        }
    }

    companion object {
        const val DEFAULT_STATE: Int = VisibilityState.VISIBLE
    }

    /**
     * Adapts a Banner to the carousel: imageUrl supplies the picture and getItem hands back the
     * wrapped banner.
     */
    inner class BannerItem(val banner: Banner) : BannerView.BannerData {
        override fun imageUrl(): String {
            return banner.imageUrl
        }

        override fun getItem(): Any {
            return banner
        }
    }
}
