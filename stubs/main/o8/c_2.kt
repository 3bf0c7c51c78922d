// Stand-in for Play core's internal provider (shrunk name): zza_5 gives the provided object.
package o8

interface c_2 {
    fun zza_5(): Any
}
