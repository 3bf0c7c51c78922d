/*
 * When an in-app update has downloaded, shows a snackbar on the main root view with an install
 * action and recolours that action's text. The action is handled by an OnClickDispatcher created
 * with the activity and 2.
 */
package net.lorrefen.foxnovel.app.main;

import android.view.ViewGroup;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import group.deny.common.InAppUpdateLifecycle;

import net.lorrefen.foxnovel.R;

public final class InAppUpdatePrompt extends InAppUpdateLifecycle {
    public final MainActivity activity;

    public InAppUpdatePrompt(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The first child of the snackbar's view must be a SnackbarContentLayout. Any other view type makes the
     * cast throw ClassCastException.
     */
    @Override
    public final void onUpdateDownloaded() {
        // LENGTH_INDEFINITE keeps the prompt on screen until it is dismissed or its action is
        // used.
        Snackbar snackbar = Snackbar.make(
                activity.findViewById(R.id.main_root_view),
                activity.getString(R.string.in_app_update_desc), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(activity.getString(R.string.in_app_update_install), new OnClickDispatcher(activity,
                2));
        // The action view is reached by casting the snackbar's first child.
        int color = activity.getResources().getColor(R.color.bg_sign_user_color);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(color);
        snackbar.show();
    }
}
