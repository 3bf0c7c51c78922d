/*
 * Passes a thrown error to the activity center add action's mapError and returns whatever that
 * maps it to.
 */
package net.lorrefen.foxnovel.app.rewards.activitycenter;

import functions.Acceptor;

public final class ActivityCenterAddActionErrorHandler implements Acceptor {
    @Override
    public final Object apply(Object obj) {
        return ActivityCenterViewModel$addAction$disposable$1.mapError((Throwable) obj);
    }
}
