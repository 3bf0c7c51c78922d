/*
 * Wraps a one-argument function as an RxJava Consumer and Function whose behaviour is picked by
 * index, routing a value either to a static helper of a mission action class or straight to the
 * function.
 */
package net.lorrefen.foxnovel.app.rewards.mission

// The index selects which wrapped callback behaviour applies to the function
class MissionSwitchAction(val index: Int, val function: Function1<Any?, Any?>) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any?, Any?> {
    override fun accept(arg: Any?) {
        when (index) {
            4 -> FinishClaimNestedAction.acceptSuccess(function, arg)
            5 -> FinishClaimNestedAction.acceptFailure(function, arg)
            8 -> FinishClaimNestedSecondAction.acceptSuccess(function, arg)
            else -> function.invoke(arg)
        }
    }

    override fun apply(receiver: Any?): Any? {
        return when (index) {
            0 -> CheckInDisposableAction.map(function, receiver)
            1 -> FinishClaimMissionAction.mapSuccess(function, receiver)
            2 -> FinishClaimMissionAction.mapFailure(function, receiver)
            3 -> FinishClaimNestedAction.mapSuccess(function, receiver)
            6 -> FinishClaimNestedAction.mapRetry(function, receiver)
            7 -> FinishClaimNestedAction.mapComplete(function, receiver)
            9 -> FinishMissionAction.map(function, receiver)
            10 -> MissionDisposableAction.mapStart(function, receiver)
            11 -> MissionDisposableAction.map(function, receiver)
            12 -> MissionDisposableAction.mapEnd(function, receiver)
            else -> function.invoke(receiver)
        }
    }
}
