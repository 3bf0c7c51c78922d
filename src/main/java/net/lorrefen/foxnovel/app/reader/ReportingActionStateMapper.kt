/*
 * Wraps a read report as a ComponentResource in the success state, with the report as its data.
 */
package net.lorrefen.foxnovel.app.reader

import app.feedback.data.ReadReport
import app.state.ComponentResource
import app.state.SuccessState

internal object ReportingActionStateMapper : (ReadReport) -> (ComponentResource<ReadReport>) by ({ ComponentResource(SuccessState, it) })
