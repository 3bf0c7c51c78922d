/*
 * Epoxy view for a promotional banner in the payment list, holding the ActOperation set through
 * the act prop. It inflates its layout lazily on first access to binding and adds it as its only
 * child. After props are set, it loads the banner image and routes taps through
 * ViewClickDispatcher. Epoxy visibility callbacks, or direct calls to dispatchVisibility, tell
 * visibleChangeListener when the banner is shown or hidden.
 */
package net.lorrefen.foxnovel.app.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ItemGooglePlayHeaderNewBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.elritix.domain.model.ActOperation
import java.util.Objects
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.epoxy_models.ViewClickDispatcher

class PaymentBanner @JvmOverloads constructor(
    context: Context,
) : FrameLayout(context, null, 0) {

    /**
     * The inflated layout is added to this FrameLayout inside the lazy block, so it is attached
     * exactly once, on the first read of binding.
     */
    private val binding by lazy {
        LayoutInflater.from(context).inflate(R.layout.item_google_play_header_new, this, false)
            .also { addView(it) }.let {
                ItemGooglePlayHeaderNewBinding.bind(it)
            }
    }

    var listener: (() -> Unit)? = null

    var visibleChangeListener: ((Boolean) -> Unit)? = null

    /**
     * act is lateinit, so it must be set before loadImage runs, or reading act.image throws.
     */
    @ModelProp
    lateinit var act: ActOperation

    @AfterPropsSet
    fun updateBinding() {
        // Reading binding.rootView here forces the lazy inflation, so the layout exists once props
        // have been applied.
        System.identityHashCode(this)
        Objects.toString(binding.rootView)
    }

    @OnVisibilityStateChanged
    fun onVisibilityStateChanged(visibilityState: Int) {
        // Only states 5 and 6 reach visibleChangeListener, with true and false respectively, and
        // any other value does nothing beyond touching the view.
        when (visibilityState) {
            0 -> {
                Objects.toString(rootView)
            }

            1 -> {
                Objects.toString(binding.rootView)
            }

            2 -> {
                Objects.toString(binding.rootView)
            }

            3 -> {
                Objects.toString(binding.rootView)
            }

            4 -> {
                Objects.toString(binding.rootView)
            }

            5 -> {
                Objects.toString(binding.rootView)
                visibleChangeListener?.invoke(true)
            }

            6 -> {
                Objects.toString(binding.rootView)

                visibleChangeListener?.invoke(false)
            }
        }
    }
    /**
     * Passes a state through the same switch, so callers outside Epoxy's visibility tracking get
     * identical listener behaviour.
     */
    fun dispatchVisibility(state: Int) = onVisibilityStateChanged(state)

    @AfterPropsSet
    fun loadImage() {
        // If act.image fails to load, banner_placeholder is shown instead, and successful loads
        // cross-fade in.
        Glide.with(binding.bannerImageView)
            .load(act.image)
            .error(R.drawable.banner_placeholder)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(binding.bannerImageView)
        binding.bannerImageView.setOnClickListener(ViewClickDispatcher(this, 13))
    }

    private companion object {
        const val ZERO = 0
    }
}
