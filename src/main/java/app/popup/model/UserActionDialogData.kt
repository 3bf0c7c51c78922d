/*
 * Holds the pops keyed by page, their expiry time and a hit counter.
 */
package app.popup.model

data class UserActionDialogData(
    val expireTime: Long,
    // page to pop
    val pops: LinkedHashMap<String, UserActionPop>,
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var hits: Int = 0
}
