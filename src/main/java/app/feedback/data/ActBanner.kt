package app.feedback.data

import com.elritix.domain.model.ActOperation

/** The activities of one banner position. */
data class ActBanner(
    val operations: List<ActOperation> = emptyList()
)
