package com.google.android.gms.ads.internal.overlay

/**
 * The app's margin offset of a popup from its anchor, in px. The fifth argument is the mask of
 * arguments left at their defaults; it is not read.
 */
class MarginOffset(val start: Int = 0, val top: Int = 0, val end: Int = 0, val bottom: Int = 0, mask: Int = 0)
