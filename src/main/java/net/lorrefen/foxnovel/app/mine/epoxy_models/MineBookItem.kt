/*
 * Epoxy model that shows a recommended book from mineBook.book, with its vertical cover, name,
 * category and score. Tapping the card passes the book to listener.
 */
package net.lorrefen.foxnovel.app.mine.epoxy_models

import androidx.core.view.isVisible
import app.binding.MineItemRecommendBookBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.feedback.data.Book
import kotlin.jvm.functions.Function1
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.recommend.MineBook

@EpoxyModelClass(layout = 2131427882)
public abstract class MineBookItem : ViewBindingEpoxyModelWithHolder<MineItemRecommendBookBinding>() {
    @EpoxyAttribute
    lateinit var mineBook: MineBook

    @EpoxyAttribute
    @JvmField
    var spanCount: Int = 0

    @EpoxyAttribute
    @JvmField
    var listener: Function1<Book, Unit>? = null

    override fun MineItemRecommendBookBinding.bind() {
        val book = mineBook.book
        // If cover or vert is null, an empty string is passed to Glide. The placeholder and error
        // drawables are the same ones the activity card uses.
        Glide.with(cover).load(book.cover?.vert.orEmpty())
            .error(R.drawable.default_cover)
            .placeholder(R.drawable.place_holder_cover)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(cover)
        name.text = book.name
        category.text = book.category
        // The category view is hidden when the text is null, empty, or only whitespace such as "
        // ".
        category.isVisible = !book.category.isNullOrBlank()
        // The score text is always set; for example, 4.5F shows "4.5". The view is visible only
        // above zero, so a score of 0 or below is hidden.
        score.text = book.score.toString()
        score.isVisible = book.score > 0F
        // A null listener makes the tap do nothing.
        rootView.setOnClickListener {
            listener?.invoke(book)
        }
    }
}
