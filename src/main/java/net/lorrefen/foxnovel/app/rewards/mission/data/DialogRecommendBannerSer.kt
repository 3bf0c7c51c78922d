/*
 * Serializable banner data holding a link, a title and an image URL.
 */
package net.lorrefen.foxnovel.app.rewards.mission.data

import java.io.Serializable

data class DialogRecommendBannerSer(
        val url: String,
        val title: String,
        val imageUrl: String
) : Serializable
