/*
 * Wraps an API status as a ComponentResource in the success state, with the status as its data.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.ApiStatus
import app.state.ComponentResource
import app.state.SuccessState

internal object RewardsActionStateMapper :
    (ApiStatus) -> (ComponentResource<ApiStatus>) by ({ ComponentResource(state = SuccessState, data = it) })
