/*
 * Serializable book entry holding an id, name, cover and trace id.
 */
package net.lorrefen.foxnovel.app.rewards.mission.data

import java.io.Serializable

data class BookSer(
        val id: Int,
        val name: String,
        val cover: String,
        val traceId: String
) : Serializable
