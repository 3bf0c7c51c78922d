/*
 * Runs one of two deferred actions on a FreeOrderLayout, chosen by the constructor that built it.
 * The two-argument form resets the layout's Epoxy visibility tracker. The one-argument form
 * scrolls the list to position 0 and starts the drop button's animation.
 */
package net.lorrefen.foxnovel.app.library.freeorder;

import android.widget.LinearLayout;

public final class FreeOrderLayoutRunnable implements Runnable {

    // 0: refresh the visibility tracker, otherwise: scroll to top and animate the drop button
    public final int type;

    public final FreeOrderLayout layout;

    public FreeOrderLayoutRunnable(LinearLayout container, FreeOrderLayout layout) {
        type = 0;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    FreeOrderLayout layout = this.layout;
                    // Clearing the saved states first makes the following check report every
                    // visible item afresh, not just the ones that changed.
                    layout.getEpoxyVisibilityTracker().clearVisibilityStates();
                    layout.getEpoxyVisibilityTracker().requestVisibilityCheck();
                    return;
                }
            default:
                {
                    FreeOrderLayout layout = this.layout;
                    FreeOrderLayout.bindingOf(layout).recyclerView.scrollToPosition(0);
                    FreeOrderLayout.bindingOf(layout).dropButton.startAnimation(FreeOrderLayout.dropBtnAnimOf(layout));
                    return;
                }
        }
    }

    public FreeOrderLayoutRunnable(FreeOrderLayout layout) {
        type = 1;
        this.layout = layout;
    }
}
