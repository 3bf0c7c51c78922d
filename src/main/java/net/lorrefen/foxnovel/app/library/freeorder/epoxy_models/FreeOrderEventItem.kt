/*
 * A frame view that shows one event image and inflates its layout the first time binding is used.
 * bindEvent loads imageUrl into the cover through Glide, using the banner placeholder while
 * loading and on errors. It also routes a click on the root to ViewClickDispatcher with code 7.
 */
package net.lorrefen.foxnovel.app.library.freeorder.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.BookCoverItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.epoxy_models.ViewClickDispatcher

@SuppressLint("ViewConstructor")
class FreeOrderEventItem(context: Context) : FrameLayout(context, null, 0) {

    private val binding: BookCoverItemBinding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_free_order_event, this, false)
        addView(view)
        BookCoverItemBinding.bind(view)
    }
    var listener: (() -> Unit)? = null

    var imageUrl: String? = ""

    fun bindEvent() {
        // A null imageUrl skips the Glide call, so the cover keeps whatever image it showed
        // before.
        imageUrl?.let {
            Glide.with(binding.cover)
                .load(it)
                .placeholder(R.drawable.banner_placeholder)
                .error(R.drawable.banner_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.cover)
        }

        binding.root.setOnClickListener(ViewClickDispatcher(this, 7))
    }
}
