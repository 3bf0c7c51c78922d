package com.elritix.domain.model

/** A book cover's picture URLs, vertical and horizontal. */
data class Image(
    val vert: String,
    val horz: String
) {
    val url: String get() = vert
}
