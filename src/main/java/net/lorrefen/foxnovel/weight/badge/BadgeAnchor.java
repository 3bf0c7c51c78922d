/*
 * Declares fourteen anchor constants with no fields or methods, told apart only by name and order.
 */
package net.lorrefen.foxnovel.weight.badge;

/**
 * Reordering constants changes their ordinal() values and compareTo results.
 */
public enum BadgeAnchor {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT,
    CONTENT_BOTTOM,
    CENTER_X,
    CENTER_Y,
    LEFT_EDGE_CENTER_X,
    TOP_EDGE_CENTER_Y,
    RIGHT_EDGE_CENTER_X,
    BOTTOM_EDGE_CENTER_Y,
}
