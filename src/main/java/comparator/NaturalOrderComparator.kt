/*
 * Orders comparable values ascending by their own compareTo; reversing it yields
 * ReverseOrderComparator.
 */
package comparator

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)

  override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
