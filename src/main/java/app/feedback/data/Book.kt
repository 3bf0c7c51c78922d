package app.feedback.data

import com.elritix.domain.model.Image

/**
 * A book as the screens show it, with its position in the list it came in. The shorter names the
 * screens read (title, bookId, image, desc, pv, ...) stand for the fields they describe.
 */
data class Book(
    @JvmField val id: Int = 0,
    val evaluation: String = "",
    val sectionId: Int = 0,
    @JvmField val name: String = "",
    val authorName: String = "",
    val lastChapterTitle: String = "",
    val intro: String = "",
    val shortIntro: String = "",
    val subclassName: String = "",
    val wordCount: Int = 0,
    val chapterCount: Int = 0,
    @JvmField val status: Int = 0,
    val className: String = "",
    val wholeSubscribe: Int = 0,
    val lastChapterId: Int = 0,
    val label: String = "",
    val tags: String = "",
    val original: Boolean = false,
    val voteCount: Int = 0,
    val readCount: Int = 0,
    /** The class label the screens show: the book's class, unless a mapper gives another. */
    val category: String = className,
    val badge: String = "",
    val cover: Image? = null,
    val addedTime: Long = 0,
    val inShelf: Boolean = false,
    val score: Float = 0f,
    val copyright: String = "",
    val updateTime: Long = 0,
    val recommendText: String = "",
    @JvmField val bookType: Int = 0,
    val shareUrl: String = "",
    val authorAvatar: String = "",
    val discountText: String = "",
    val vipType: Int = 0,
    val limitFree: Int = 0,
    val freeType: Int = 0,
    val totalPv: String? = null,
    val traceId: String? = null,
    val trackId: String? = null,
    val showAuthor: Int = 0,
    val vipBook: Boolean = false,
    val lastSectionId: Int = 0,
    val showScore: Boolean = true,
    val age: String = "",
    @JvmField val pos: Int = 0,
    /** A ranking list's place, scope and data id, which its shows and clicks report. */
    val rankNumber: Int? = null,
    val scope: String? = null,
    val dataId: String? = null
) {
    @JvmField val bookId: Int = id
    @JvmField val title: String = name
    val bookName: String get() = name
    val image: Image? get() = cover
    val author: String get() = authorName
    val desc: String get() = intro
    val description: String get() = shortIntro.ifEmpty { intro }
    val subtitle: String get() = subclassName
    val subTitle: String get() = subclassName
    val categoryName: String get() = category.ifEmpty { className }
    val tag: String get() = badge
    val badgeText: String get() = badge
    val pv: String get() = totalPv ?: readCount.toString()
    val trackInfo: String get() = trackId.orEmpty()
    /** The age rating, and whether the author has a page (the reader's home page links it). */
    val ageClass: String get() = age
    val authorLink: Int get() = showAuthor
    /** The section the book was opened from, as the add-to-library report names it. */
    val sourceId: Int get() = sectionId
    /** The book's section, as the reader reports it for the category of a book added to the library. */
    val categoryId: Int get() = sectionId
}
