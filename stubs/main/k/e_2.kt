// Stand-in for appcompat's cascading popup entry (shrunk name): b is the menu it shows.
package k

class e_2(@JvmField val b: l_2)
