package app.state

/** The loading state of a ComponentResource. */
object LoadingState2 : ResourceState()
