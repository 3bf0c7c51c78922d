package app.framework.common.ui.reader_group.payment.epoxy_models

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import app.framework.common.ui.reader_group.dialog.DialogClickListener
import com.airbnb.epoxy.VisibilityState
import com.bumptech.glide.Glide
import com.elritix.domain.model.ActOperation
import util.DisplayUtils

/**
 * The activity banner at the top of the reader's payment page: shows [act]'s image, reports a tap
 * to [listener] and each change between shown and hidden to [visibleChangeListener].
 */
class ReaderPaymentBanner(context: Context) : FrameLayout(context) {
    lateinit var act: ActOperation

    var listener: ((ActOperation) -> Unit)? = null

    var visibleChangeListener: ((Boolean, ActOperation) -> Unit)? = null

    val actClickListener: ((ActOperation) -> Unit)? get() = listener

    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    private var shown: Boolean? = null

    init {
        addView(image, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(72)))
        setOnClickListener(DialogClickListener(this, 1))
    }

    /** Loads the banner image once the model has set [act]. */
    fun postBind() {
        Glide.with(image).load(act.image).into(image)
    }

    /** Reports the banner as shown when it is attached and visible on screen. */
    fun checkVisibility() = report(isAttachedToWindow && isShown)

    fun updateVisibilityState(state: Int) {
        when (state) {
            VisibilityState.VISIBLE -> report(true)
            VisibilityState.INVISIBLE -> report(false)
        }
    }

    private fun report(visible: Boolean) {
        if (shown == visible || !::act.isInitialized) return
        shown = visible
        visibleChangeListener?.invoke(visible, act)
    }
}
