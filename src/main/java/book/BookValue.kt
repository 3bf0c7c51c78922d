package book

/** What a book screen's mapper hands on; its callers only cast to it and read no member. */
typealias BookValue = Any
