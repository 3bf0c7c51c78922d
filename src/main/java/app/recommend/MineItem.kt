package app.recommend

/** One entry of the me tab's recommendation list: a book, a free book or an activity. */
interface MineItem
