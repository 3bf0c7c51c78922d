package image

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import net.lorrefen.foxnovel.R

/** The Glide options that the lists load their book covers and banners with. */
object ImageOptions {
    /** Fades each image in. */
    @JvmStatic
    fun defaultTransition(): DrawableTransitionOptions = DrawableTransitionOptions.withCrossFade()

    @JvmStatic
    fun crossFade(): DrawableTransitionOptions = defaultTransition()

    @JvmStatic
    fun transitionOptions(): DrawableTransitionOptions = defaultTransition()

    @JvmStatic
    fun defaultOptions(): RequestOptions = RequestOptions()

    @JvmStatic
    fun create(): RequestOptions = defaultOptions()

    @JvmStatic
    fun defaults(): RequestOptions = defaultOptions()

    @JvmStatic
    fun centerCrop(): RequestOptions = RequestOptions().centerCrop()

    /** A cover: the placeholder while loading, the default cover when it fails. */
    @JvmStatic
    fun coverOptions(): RequestOptions =
        RequestOptions().placeholder(R.drawable.place_holder_cover).error(R.drawable.default_cover)
}
