/*
 * Shows an error state: it inflates the error layout into itself, lets the caller swap the error
 * image, and wires a click handler on the whole layout.
 */
package net.lorrefen.foxnovel.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import app.binding.StateErrorBinding
import app.feedback.data.StoreRecommend

class ErrorItem(context: Context) : FrameLayout(context, null, 0) {

    var listener: ((Int) -> Unit)? = null

    private val binding by lazy {
        StateErrorBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setupClickListener() {
        binding.layout.setOnClickListener(ViewClickDispatcher(this, 0))
    }

    lateinit var recommend: StoreRecommend

    fun setImageResourceId(@DrawableRes resId: Int) {
        // Zero is never a valid Android resource id, so passing DEFAULT_IMAGE_RES keeps whatever
        // image the layout already shows.
        if (resId != DEFAULT_IMAGE_RES) binding.errorImage.setImageResource(resId)
    }

    companion object {
        const val DEFAULT_IMAGE_RES = 0
    }
}
