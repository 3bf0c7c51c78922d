package state

import app.state.ComponentResource
import app.state.ResourceState
import util.getErrorCode
import util.getErrorDesc

/** A loaded result as a success resource. */
fun <T> success(data: T): ComponentResource<T> = ComponentResource(ResourceState.Success, data)

/** A failed request as an error resource with its code and description, and no data. */
fun <T> error(throwable: Throwable): ComponentResource<T> =
    ComponentResource(ResourceState.Error(throwable.getErrorCode(), throwable.getErrorDesc()), null)
