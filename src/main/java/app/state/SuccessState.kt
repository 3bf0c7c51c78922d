/*
 * The success state behind ResourceState.Success; instance is its static field for Java.
 */
package app.state

object SuccessState : ResourceState() {
    @JvmField
    val instance: SuccessState = this
}
