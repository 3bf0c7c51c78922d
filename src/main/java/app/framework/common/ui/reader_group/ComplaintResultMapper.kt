/*
 * Wraps every complaint result in a success resource; errors bypass this mapper because it only
 * sees emitted values.
 */
package app.framework.common.ui.reader_group

import dc.ComplaintResult
import io.reactivex.functions.Function
import app.state.ComponentResource as Resource
import app.state.ResourceState

internal object ComplaintResultMapper : Function<ComplaintResult, Resource<ComplaintResult>> {
    override fun apply(it: ComplaintResult): Resource<ComplaintResult> = Resource(ResourceState.Success, it)
}
