/*
 * The empty state behind ResourceState.Empty; instance is its static field for Java.
 */
package app.state

object LoadEmpty : ResourceState() {
    @JvmField
    val instance: LoadEmpty = this
}
