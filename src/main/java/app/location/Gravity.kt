/*
 * Lets two Gravity values be joined into a two-element list via pairWith or +.
 */
package app.location

abstract class Gravity {

    infix fun pairWith(locationGravity: Gravity): List<Gravity> {
        return listOf(this, locationGravity)
    }

    operator fun plus(other: Gravity): List<Gravity> = pairWith(other)
}
