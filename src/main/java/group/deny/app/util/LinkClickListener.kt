package group.deny.app.util

/**
 * Told when a link in a ClickableLinkText is tapped: the position the text was built for and the
 * link's address.
 */
interface LinkClickListener {
  fun onLinkClick(index: Int, url: String)
}
