// Stand-in for MagicIndicator's badge anchors (the MagicIndicator library is not served on Maven
// Central): the edge of the tab title that a badge is placed against.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_RIGHT,
    CONTENT_TOP
}
