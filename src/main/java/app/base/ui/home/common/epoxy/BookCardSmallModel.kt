package app.base.ui.home.common.epoxy

/** A small book card of a channel section, several to a row: the full card's view and click, as its own model type. */
class BookCardSmallModel : BookCardModel()
