/*
 * Load stages held by AdManager.loadingStates for rewarded ads.
 */
package net.lorrefen.foxnovel.ads

enum class LoadingState {
    NONE,
    LOADING,
    LOADED,
    FAILED
}
