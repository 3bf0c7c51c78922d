/*
 * Serializable list of BookSer entries tied to one position id.
 */
package net.lorrefen.foxnovel.app.rewards.mission.data

import java.io.Serializable

data class StoreRecommendSer(
        val posId: Int,
        val books: List<BookSer>
) : Serializable
