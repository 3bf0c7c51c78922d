package dc

import com.elritix.domain.model.Image

/** A book's chapter download as the download list shows it. */
data class BookDownload(
    val bookId: Int,
    val bookName: String,
    val subClassName: String,
    val cover: Image?,
    val downloadState: Int,
    val downloadedChapterNum: Int,
    val chapterId: Int,
    val updateTime: Long,
    val downloadingChapterNum: Int
)
