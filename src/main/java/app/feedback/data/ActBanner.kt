package app.feedback.data

import com.elritix.domain.model.ActOperation

/** The activities of one banner position. */
data class ActBanner(
    val operations: List<ActOperation> = emptyList()
) {
    /** The banner's entries, under the names the me tab's banner reads. */
    val list: List<ActOperation> get() = operations
    val count: Int get() = operations.size
}
