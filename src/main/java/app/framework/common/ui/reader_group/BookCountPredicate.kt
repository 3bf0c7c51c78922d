/*
 * Ignores the emitted value and passes only while the repository reports a positive item count.
 */
package app.framework.common.ui.reader_group

import group.deny.english.injection.RepositoryProvider
import io.reactivex.functions.Predicate

internal object BookCountPredicate : Predicate<Int> {

    override fun test(it: Int): Boolean = RepositoryProvider.getItemCount() > 0
}
