// Stand-in for Play core's internal module holder (shrunk name): b is the object it was built with.
package ic

class l_2(@JvmField val b: Any?, @JvmField val kind: Int)
