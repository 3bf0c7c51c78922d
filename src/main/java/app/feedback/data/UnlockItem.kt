package app.feedback.data

/**
 * A choice of chapters to unlock at once: how many (state; -1 for all the chapters left), at what
 * price and discount, in the order the reader builds its single-chapter option.
 */
data class UnlockItem(
    val state: Int = 0,
    val title: String = "",
    val subtitle: String = "",
    val unlockCount: Int = 0,
    val discount: Float = 1f,
    val discountText: String = "",
    /** 1 when the original price differs from the real one (and is shown struck out). */
    val showOriginalPrice: Int = 0,
    val originalPrice: Int = 0,
    val price: Int = 0,
    val label: String = "",
    val chapterId: Int = 0
) {
    /** The unlock type of the chapter's hint (4: the whole book), set when the option is built. */
    var type: Int = 0

    /** The number of chapters, under the names the unlock lists read it by. */
    val chapterCount: Int get() = state
    val count: Int get() = state
}
