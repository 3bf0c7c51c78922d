/*
 * Toggles the book description between full length and five lines, with a matching arrow icon.
 */
package net.lorrefen.foxnovel.app.bookdetail

import net.lorrefen.foxnovel.R

internal class ToggleDescAction(
    private val fragment: BookDetailFragment
) : (Unit) -> Unit {

    override fun invoke(unit: Unit) {
        // hasLoaded holds the expanded state and is flipped before both views read it.
        fragment.hasLoaded = !fragment.hasLoaded
        fragment.binding!!.desc.setMaxLines(if (fragment.hasLoaded) Int.MAX_VALUE else 5)
        fragment.binding!!.descArrow.setImageResource(
            if (fragment.hasLoaded) R.drawable.ic_detail_expand_top else R.drawable.ic_detail_expand
        )
    }
}
