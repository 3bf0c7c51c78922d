package net.lorrefen.foxnovel.app.main;

/**
 * Holds the MainActivity it was built with and declares no methods of its own.
 */
public final class MainNavigationListener implements com.google.android.material.navigation.i_2,
        com.google.android.material.navigation.h_2 {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }
}
