// Stand-in for Play core's internal factory (shrunk name): the module, its kind, the provider it reads, a flag.
package dc

class a_2(@JvmField val a: Any?, @JvmField val kind: Int, @JvmField val b: Any?, @JvmField val c: Boolean)
