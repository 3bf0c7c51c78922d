package com.elritix.domain.model

/** Loading state of a block of a page. */
enum class State {
    LOADING,
    SUCCESS,
    ERROR
}
