package app.ui.decoration

/**
 * Told when a BannerView page is clicked: its position and the item it shows. The banner items
 * name the callback differently; each overrides one of the three names.
 */
interface BannerClickListener {
    fun onBannerItemClick(position: Int, item: Any?) {
        onBannerPageChanged(position, item)
        onBannerAction(position, item)
        onItemSelected(position, item)
    }

    fun onBannerPageChanged(position: Int, item: Any?) {}

    fun onBannerAction(position: Int, item: Any?) {}

    fun onItemSelected(position: Int, item: Any?) {}
}
