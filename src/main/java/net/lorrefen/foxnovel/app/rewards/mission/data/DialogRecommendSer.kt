/*
 * Serializable pair of optional banner and optional store recommendations; either may be null.
 */
package net.lorrefen.foxnovel.app.rewards.mission.data

import java.io.Serializable

data class DialogRecommendSer(
        val banner: DialogRecommendBannerSer?,
        val recommends: StoreRecommendSer?
) : Serializable
