package com.elritix.data

import com.elritix.data.network.model.GenreModel
import app.feedback.data.Genre

private class GenreListMapper(
    private val sectionId: Int
) : (List<GenreModel>) -> List<Genre> {
    /**
     * sectionId comes from the constructor, not the model, so every Genre gets the same section.
     * The model's description becomes intro.
     */
    override fun invoke(it: List<GenreModel>): List<Genre> {
        return it.map { model ->
            Genre(
                id = model.id,
                name = model.name,
                sectionId = sectionId,
                cover = model.cover,
                intro = model.description
            )
        }
    }
}
