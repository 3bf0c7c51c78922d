/*
 * Epoxy model for a section heading in the genre list, using the ranking title layout and showing
 * the group's name.
 */
package net.lorrefen.foxnovel.app.genre.epoxy_models

import android.annotation.SuppressLint
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import app.feedback.data.GenreGroup
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.binding.ItemTitleViewBinding

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.item_ranking_title)
abstract class GenreTitleItem : ViewBindingEpoxyModelWithHolder<ItemTitleViewBinding>() {

    /**
     * Set by the Epoxy controller before binding; bind reads it, so an unset group throws.
     */
    @EpoxyAttribute
    lateinit var group: GenreGroup

    override fun ItemTitleViewBinding.bind() {
        titleText.text = group.name
    }

}
