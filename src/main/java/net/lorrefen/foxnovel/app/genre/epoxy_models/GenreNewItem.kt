/*
 * Custom view showing one genre as a cover image with its title, inflating its layout into this
 * frame on first binding access. Callers set genre, and optionally listener, before bindViews,
 * which loads the image with a fallback cover, sets the title and sends clicks anywhere on the
 * view to listener.
 */
package net.lorrefen.foxnovel.app.genre.epoxy_models

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import app.feedback.data.Genre
import image.ImageOptions
import net.lorrefen.foxnovel.R
import app.binding.GenreItemBinding

@SuppressLint("ViewConstructor")
class GenreNewItem(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        const val DEFAULT_POS = 0
    }

    var listener: ((Genre) -> Unit)? = null
    @JvmField
    var realPos: Int = 0
    /**
     * Must be assigned before bindViews; reading it earlier throws.
     */
    lateinit var genre: Genre
    private val binding = lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_genre_new, this, false)
        addView(view)
        GenreItemBinding.bind(view)
    }

    fun bindViews() {
        Glide.with(binding.value.genreImg)
            .load(genre.imageUrl)
            .error(R.drawable.default_cover)
            .centerCrop()
            .apply(ImageOptions.create())
            .into(binding.value.genreImg)
        binding.value.genreTitle.text = genre.name
        // The click reads genre and listener when it fires, so a recycled view reports whatever
        // was bound last.
        setOnClickListener {
            listener?.invoke(genre)
        }
    }

    /** The click listener under the name the shared click handler calls it by. */
    val genreClickListener: ((Genre) -> Unit)? get() = listener
}
