package app.state

/** A paged list has reached its end: every page is loaded and no more will come. */
object CompleteState : ResourceState()
