package app.state

/** The state a ComponentResource is in: loading, done, empty or failed. */
abstract class ResourceState
