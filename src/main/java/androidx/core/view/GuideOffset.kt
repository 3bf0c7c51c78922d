package androidx.core.view

/** A guide hint's offset in pixels from its place beside the target. */
class GuideOffset(@JvmField val x: Int, @JvmField val y: Int)
