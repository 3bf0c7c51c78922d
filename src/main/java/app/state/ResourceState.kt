package app.state

/** The state a ComponentResource is in: loading, done, empty or failed. */
abstract class ResourceState {
    /** The states under the names that the view models use. */
    companion object {
        val Loading: ResourceState get() = LoadingState2
        val Success: ResourceState get() = SuccessState

        /** Nothing (more) to show. */
        val Done: ResourceState get() = EmptyResourceStatus
        val DoneState: ResourceState get() = EmptyResourceStatus

        fun Error(code: Int, message: String): ResourceState = ErrorState(code, message)

        val LOADING: ResourceState get() = Loading
        val SUCCESS: ResourceState get() = Success
        val NORMAL: ResourceState get() = EmptyResourceStatus
        val Empty: ResourceState get() = LoadEmpty

        /** A failure with no code or description to show. */
        val ERROR: ResourceState get() = ErrorState(0, "")
    }
}
