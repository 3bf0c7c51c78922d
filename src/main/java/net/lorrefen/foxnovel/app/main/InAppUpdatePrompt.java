package net.lorrefen.foxnovel.app.main;

import com.google.android.material.snackbar.SnackbarContentLayout;

import group.deny.common.InAppUpdateManager;

import net.lorrefen.foxnovel.R;

public final class InAppUpdatePrompt extends InAppUpdateManager {
    public final MainActivity activity;

    public InAppUpdatePrompt(MainActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * The first child of snackbar.i must be a SnackbarContentLayout. Any other view type makes the
     * cast throw ClassCastException.
     */
    @Override
    public final void showInstallPrompt() {
        k8.g snackbar = k8.g.f(
                activity.findViewById(R.id.main_root_view),
                activity.getString(R.string.in_app_update_desc));
        snackbar.g(activity.getString(R.string.in_app_update_install), new OnClickDispatcher(activity,
                2));
        // Recolors the install action's text. The color is read from resources each time the
        // prompt is shown.
        int color = activity.getResources().getColor(R.color.bg_sign_user_color);
        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView().setTextColor(color);
        snackbar.h();
    }
}
