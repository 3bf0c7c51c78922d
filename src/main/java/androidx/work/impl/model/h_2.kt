package androidx.work.impl.model

/** The shared statements of the book and book shelf DAOs, built with (database, kind) as dao.BookShelfQuery is. */
typealias h_2 = dao.BookShelfQuery
