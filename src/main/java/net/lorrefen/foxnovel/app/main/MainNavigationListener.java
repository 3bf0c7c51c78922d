package net.lorrefen.foxnovel.app.main;

import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Bottom navigation of the main screen: a new item shows its tab, the current item selected again
 * goes to selectTab. Tab indices: library 0, discover 1, ranking 2, mine 3.
 */
public final class MainNavigationListener implements NavigationBarView.OnItemSelectedListener,
        NavigationBarView.OnItemReselectedListener {
    public final MainActivity activity;

    public MainNavigationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int index = indexOf(item.getItemId());
        if (index >= 0) {
            activity.showFragment(activity.tabs.get(index));
        }
        return index >= 0;
    }

    @Override
    public void onNavigationItemReselected(@NonNull MenuItem item) {
        int index = indexOf(item.getItemId());
        if (index >= 0) {
            activity.selectTab(index);
        }
    }

    private int indexOf(int itemId) {
        int[] ids = activity.getNavItemIds();
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == itemId) {
                return i;
            }
        }
        return -1;
    }
}
