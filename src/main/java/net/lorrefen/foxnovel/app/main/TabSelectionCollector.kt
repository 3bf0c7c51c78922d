/*
 * Mirrors each emitted tab id onto the bottom navigation selection by looking it up in navItemIds,
 * with collectLatest dropping stale updates.
 */
package net.lorrefen.foxnovel.app.main

import kotlinx.coroutines.flow.collectLatest

internal suspend fun MainActivity.collectTabSelection() {
    viewModel.tabSelection.collectLatest { tabId ->
        mBinding.bottomNavigation.selectedItemId = navItemIds[tabId]
    }
}
