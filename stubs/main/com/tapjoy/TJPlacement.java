// Stand-in for a Tapjoy placement: a request never fills and reports onRequestFailure.
package com.tapjoy;

public class TJPlacement {
    private final String name;
    private final TJPlacementListener listener;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public String getName() { return name; }

    /**
     * This always reports failure here, while Tapjoy fetches content and can call
     * onRequestSuccess.
     */
    public void requestContent() {
        if (listener != null) listener.onRequestFailure(this, new TJError(-1, "No content available"));
    }

    public boolean isContentAvailable() { return false; }

    public boolean isContentReady() { return false; }

    public void showContent() {}
}
