package app.location

/**
 * Where a popup's tips view sits against the view it highlights. TOP/BOTTOM put it above/below,
 * LEFT/RIGHT line up its start/end edge with the highlighted view's; the named placements map to
 * a pair of these through [of].
 */
object PopupPosition {
    private class Side : Gravity()

    @JvmField val TOP: Gravity = Side()
    @JvmField val BOTTOM: Gravity = Side()
    @JvmField val LEFT: Gravity = Side()
    @JvmField val RIGHT: Gravity = Side()

    /** Below the highlighted view, ends lined up (the more-action menus). */
    @JvmField val ANCHOR: Gravity = Side()
    @JvmField val DEFAULT: Gravity = ANCHOR
    @JvmField val top: Gravity = ANCHOR

    /** Above the highlighted view, starts lined up (the wallet help tips). */
    @JvmField val HELP_TIPS: Gravity = Side()

    val BottomToTopOfHighlight: Gravity get() = TOP
    val StartToStartOfHighlight: Gravity get() = LEFT
    val TOP_TO_BOTTOM: Gravity get() = BOTTOM
    val END_TO_END: Gravity get() = RIGHT

    fun of(position: Gravity): List<Gravity> = when (position) {
        ANCHOR, BOTTOM -> BOTTOM pairWith RIGHT
        HELP_TIPS, TOP -> TOP pairWith LEFT
        else -> listOf(position)
    }

    fun constraintsOf(position: Gravity): List<Gravity> = of(position)

    fun enabledPosition(position: Gravity): List<Gravity> = of(position)
}
