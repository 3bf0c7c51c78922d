package net.lorrefen.foxnovel.app.payment.log

/** The load state of a list page. */
enum class PageState {
    LOADING,
    LOAD_ERROR,
    EMPTY,
    LOADED,
}
