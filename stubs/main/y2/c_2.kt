// Stand-in for a pooled parser (shrunk name): b and c hold its current input.
package y2

class c_2 {
    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null
}
