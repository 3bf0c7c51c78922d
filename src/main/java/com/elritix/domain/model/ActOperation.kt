package com.elritix.domain.model

/** An activity (banner or popup) the app shows, with the link it opens. */
data class ActOperation(
    val id: Int = 0,
    val title: String = "",
    val image: String = "",
    val url: String = "",
    val startTime: Long = 0,
    val endTime: Long = 0,
    val popPosition: Int = 0,
    val eventId: String = "",
    val groupId: Int = 0
)
