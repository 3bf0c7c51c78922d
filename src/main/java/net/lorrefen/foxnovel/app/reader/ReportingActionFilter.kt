/*
 * A predicate that ignores its argument and passes only while bookshelfCount is above zero.
 */
package net.lorrefen.foxnovel.app.reader

import group.deny.english.injection.RepositoryProvider

internal object ReportingActionFilter : (Int) -> Boolean by ({ RepositoryProvider.bookshelfCount > 0 })
