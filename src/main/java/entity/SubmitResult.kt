package entity

/** The answer to a submitted comment. */
class SubmitResult
