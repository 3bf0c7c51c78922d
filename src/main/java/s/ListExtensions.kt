package s

import util.ListUtils

/** The index of the first element matching [predicate], or -1. */
fun <T> List<T>.findIndex(predicate: (T) -> Boolean): Int = ListUtils.findIndex(this, predicate)
