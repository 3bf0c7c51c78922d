/*
 * Immutable value of one comment's display fields; equality and copy come from data class.
 */
package net.lorrefen.foxnovel.app.reader

import android.graphics.drawable.Drawable

data class DrawableComment(
    val voteDrawable: Boolean,
    val avatar: Drawable,
    val name: String,
    val desc: String,
    val timeString: String,
    val voteNum: String,
    val avatarUrl: String
)
