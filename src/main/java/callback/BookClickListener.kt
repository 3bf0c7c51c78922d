package callback

/**
 * The unlock page's unlock button: the chapter to unlock, whether the balance covers its price,
 * whether auto-unlock is checked, and the balance type.
 */
fun interface BookClickListener {
    fun invoke(chapterId: Int, affordable: Boolean, autoUnlock: Boolean, type: Int)
}
