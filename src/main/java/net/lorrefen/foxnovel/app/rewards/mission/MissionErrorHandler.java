/*
 * Turns an error from a mission-page request into a result value. One class serves several call
 * sites, chosen by the integer given at construction. Variants 0 to 4 each hand the error to one
 * action's mapError. Any other value builds a ComponentResource holding an ErrorState made from
 * the error's resolved code and description.
 */
package net.lorrefen.foxnovel.app.rewards.mission;

import app.framework.common.ui.reader_group.WelvaNoUtils;

import io.reactivex.functions.Function;

import app.state.ComponentResource;
import app.state.ErrorState;

public final class MissionErrorHandler implements Function<Object, Object> {
    // Selects which mission step's error mapping this instance applies.
    public final int variant;

    public MissionErrorHandler(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object obj) {
        int variant = this.variant;
        Throwable error = (Throwable) obj;
        switch (variant) {
            case 0:
                return CheckInDisposableAction.mapError(error);
            case 1:
                return FinishClaimMissionAction.mapError(error);
            case 2:
                return FinishClaimNestedAction.mapError(error);
            case 3:
                return FinishMissionAction.mapError(error);
            case 4:
                return MissionDisposableAction.mapError(error);
            // Any variant outside 0 to 4, negatives included, lands here. It wraps a new
            // ErrorState with null as the resource's second argument.
            default: {
                int code = WelvaNoUtils.resolveErrorCode(error, "it", error);
                String desc = WelvaNoUtils.resolveErrorDesc("desc", error);
                return new ComponentResource(new ErrorState(code, desc), null);
            }
        }
    }
}
