// Stand-in for Play core's internal factory (shrunk name): a is the provider it reads.
package dao

class k_2(@JvmField val a: Any?)
