/*
 * Turns a count into the badge at navigation position 0, capping display at "99+" and hiding it
 * when zero or negative.
 */
package net.lorrefen.foxnovel.app.main

class BookshelfUpdateStateCountListener(
    private val activity: MainActivity
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        if (it > 0) {
            activity.updateBadge(
                if (it > 99) "99+" else it.toString(),
                0,
                true
            )
        } else {
            // hide badge
            activity.updateBadge("", 0, false)
        }
    }
}
