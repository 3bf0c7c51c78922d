// Stand-in for Play services' task completion source (shrunk name): a is its task, u() completes it.
package m7

class i_2 {
    @JvmField
    val a = Completion()

    class Completion {
        var complete = false
            private set

        fun u() {
            complete = true
        }
    }
}
