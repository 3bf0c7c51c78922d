package reader

import com.elritix.domain.model.ChapterDetail

/**
 * A chapter as the reader holds it: its id, the ids of the chapters before and after it, and its
 * detail once loaded (null for the cover, a loading or a failed chapter).
 */
abstract class ChapterBase(
    val id: Int,
    var prevId: Int?,
    var nextId: Int?,
    open val detail: ChapterDetail?
)
