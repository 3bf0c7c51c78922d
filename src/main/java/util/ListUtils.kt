package util

object ListUtils {
    /** The index of the first item of [list] that [predicate] accepts, or -1 when none does. */
    fun <T> findIndex(list: List<T>, predicate: (T) -> Boolean): Int = list.indexOfFirst(predicate)
}
