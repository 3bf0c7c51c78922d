/*
 * Single-method callback that receives an int index when a tab is selected.
 */
package net.lorrefen.foxnovel.app.gift;

public interface GiftTabSelectionListener {
    void onTabSelected(int tabIndex);
}
