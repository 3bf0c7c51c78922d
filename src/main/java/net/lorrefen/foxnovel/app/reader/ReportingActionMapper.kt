/*
 * Sends a report built from the current bookshelf count and the given int, and wraps the reply as
 * a success resource.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.ReadReport
import app.state.ComponentResource
import app.state.ErrorState
import app.framework.common.ui.reader_group.WelvaNoUtils
import group.deny.english.injection.RepositoryProvider
import io.reactivex.Single as BookListSingle

internal class ReportingActionMapper(private val viewModel: ReportingViewModel) : (Int) -> (BookListSingle<ComponentResource<ReadReport>>) by ({
        viewModel.repository.report(RepositoryProvider.bookshelfCount, it, true)
            .map(ReportingActionStateMapper::invoke)
            .onErrorReturn { error ->
                val code = WelvaNoUtils.errorCode(error, "it", error)
                val desc = WelvaNoUtils.errorDesc("desc", error)
                // Errors become an ErrorState resource with null data, so the Single emits a value
                // instead of failing.
                ComponentResource(ErrorState(code, desc), null)
            }
    })
