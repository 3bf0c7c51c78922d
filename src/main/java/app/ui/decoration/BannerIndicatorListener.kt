package app.ui.decoration

/**
 * Told when a BannerView's indicator moves to another page. The banner items name the callback
 * differently; each overrides one of the three names.
 */
interface BannerIndicatorListener {
    fun onIndicatorPositionChanged(position: Int) {
        onBannerClick(position)
        onBannerSelected(position)
        onItemClick(position)
    }

    fun onBannerClick(position: Int) {}

    fun onBannerSelected(position: Int) {}

    fun onItemClick(position: Int) {}
}
