package listener

/**
 * Told when a banner shows or hides: its module/type, id, title or position, whether it is
 * visible, its event id and its group id.
 */
typealias BannerVisibleListener = (String, String, String, Boolean, String?, String) -> Unit
