/*
 * The done state behind ResourceState.Done, DoneState and NORMAL; instance is its static field.
 */
package app.state

object EmptyResourceStatus : ResourceState() {
    @JvmField
    val instance: EmptyResourceStatus = this
}
