package app.feedback.data

/** A book recommended on the end page, with its first chapters to read there. */
data class EndPageBook(
    val bookId: Int,
    val authorId: Int,
    val author: String,
    val categoryId: Int,
    val status: Int,
    val name: String,
    val intro: String,
    val wordCount: Int,
    val chapterCount: Int,
    val categoryName: String,
    val updateTime: Long,
    val lastChapterName: String,
    val nextBookName: String,
    val rank: Int,
    val popularity: Int,
    val cover: CoverUrl?,
    val score: Float,
    val votes: Int,
    val subscribers: Int,
    val shareUrl: String,
    val coverTag: String,
    val chapters: List<EndPageChapter>,
    val rating: String,
    val ranking: String,
    val tagList: List<String>
) {
    var isSelected: Boolean = false
    val title: String get() = name
    val id: Int get() = bookId
    val bookName: String get() = name
    val category: String get() = categoryName
    /** The chapter the end page previews (its first), which the read button opens once it is read to the end. */
    val chapterId: Int get() = chapters.firstOrNull()?.id ?: 0
}
