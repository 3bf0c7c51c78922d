// Stand-in for a library's shared instance holder (shrunk name): a is its instance.
package s3

object n_2 {
    @JvmField
    val a: Any = Any()
}
