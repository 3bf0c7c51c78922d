/*
 * Turns a cursor into a Single of ComponentResource. It fetches the activity list from the
 * repository and maps the response to an Empty or Success result. Any failure is turned into an
 * ErrorState result, so the Single ends with a value rather than an error.
 */
package net.lorrefen.foxnovel.app.rewards.activitycenter

import app.framework.common.ui.reader_group.WelvaNoUtils
import io.reactivex.internal.operators.single.SingleMap as f
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import model.ActCenterList
import io.reactivex.Single as BookListSingle
import app.state.ComponentResource
import app.state.EmptyResourceStatus
import app.state.ErrorState
import app.state.SuccessState

class AddActionDisposable1(private val viewModel: ActivityCenterViewModel) : (String) -> BookListSingle<ComponentResource<ActCenterList>> {
    override fun invoke(next: String): BookListSingle<ComponentResource<ActCenterList>> {
        val mapped = f(viewModel.repository.getActivityList(next), { list: ActCenterList ->
            when {
                // An empty page carries null data. The fragment shows this as the end of the list,
                // or as the empty screen when no rows exist yet.
                list.list.isEmpty() -> ComponentResource<ActCenterList>(EmptyResourceStatus, null)
                else -> ComponentResource(SuccessState, list)
            }
        })
        // Any failure becomes an ErrorState that holds the error code and description taken from
        // the Throwable, with null data.
        return SingleOnErrorReturn(mapped, { error: Throwable ->
            ComponentResource<ActCenterList>(
                    ErrorState(
                            WelvaNoUtils.errorCodeWithMessage(error, "it", error),
                            WelvaNoUtils.errorDescription("desc", error)
                    ),
                    null
            )
        }, null)
    }
}
