package state

import app.state.ResourceState

/** The payment dialog's request states: loading, done (with whether it completed) and failed. */
sealed class LoadingState : ResourceState() {
    object Loading : LoadingState()

    data class Complete(val completed: Boolean) : LoadingState()

    class Error : LoadingState()
}
