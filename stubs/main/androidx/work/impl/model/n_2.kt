// Stand-in for ViewPager2's accessibility provider internals (shrunk name): d is its pager.
package androidx.work.impl.model

class n_2(@JvmField val d: Any?)
