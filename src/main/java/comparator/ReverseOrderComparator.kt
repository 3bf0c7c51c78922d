/*
 * Orders comparable values descending by swapping compareTo's operands; reversing it yields
 * NaturalOrderComparator.
 */
package comparator

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)

  override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
