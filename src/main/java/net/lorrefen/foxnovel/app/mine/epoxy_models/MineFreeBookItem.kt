/*
 * Epoxy model that shows a free book from mineFreeBook.freeBook with its cover, name, and the
 * limitChronometer view. The chronometer appears only while remainingTime is positive. Tapping the
 * root passes the book to listener.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import androidx.core.view.isVisible
import app.binding.MineItemRecommendFreeBookBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.feedback.data.FreeBook
import kotlin.jvm.functions.Function1
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.recommend.MineFreeBook

@EpoxyModelClass(layout = 2131427869)
public abstract class MineFreeBookItem : ViewBindingEpoxyModelWithHolder<MineItemRecommendFreeBookBinding>() {
    @EpoxyAttribute
    lateinit var mineFreeBook: MineFreeBook

    @EpoxyAttribute
    @JvmField
    var spanCount: Int = 0

    @EpoxyAttribute
    @JvmField
    var listener: Function1<FreeBook, Unit>? = null

    override fun MineItemRecommendFreeBookBinding.bind() {
        val freeBook = mineFreeBook.freeBook
        // If cover or url is missing, Glide receives an empty string.
        Glide.with(coverImage).load(freeBook.cover?.url.orEmpty())
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(coverImage)
        bookName.text = freeBook.name
        with(limitChronometer) {
            val timeRemaining = freeBook.remainingTime
            // A zero or negative remainingTime hides the view. A positive value sets the elapse
            // time, then the pattern, and then starts the view.
            if (timeRemaining > 0) {
                isVisible = true
                setElapseTime(timeRemaining)
                // The backslash before each dollar sign stops Kotlin from reading $2, $3 and $4 as
                // string templates, so the view receives the literal positional specifiers %2$2d,
                // %3$2d and %4$2d.
                setTimePattern("Free: %1dD %2\$2d:%3\$2d:%4\$2d")
                start()
            } else {
                isVisible = false
            }
        }
        root.setOnClickListener {
            listener?.invoke(freeBook)
        }
    }
}
