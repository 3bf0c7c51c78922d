/*
 * Receives Tapjoy connect results and ignores them: both the success and the failure callback have
 * empty bodies.
 */
package net.lorrefen.foxnovel.app.main;

import com.tapjoy.TJConnectListener;

public final class TapjoyConnectListenerImpl implements TJConnectListener {

    @Override
    public final void onConnectSuccess() {
    }

    @Override
    public final void onConnectFailure() {
    }
}
