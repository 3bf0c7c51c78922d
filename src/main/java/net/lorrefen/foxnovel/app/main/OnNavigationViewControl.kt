package net.lorrefen.foxnovel.app.main

/**
 * Marks an activity whose bottom navigation its fragments may hide, show or switch.
 */
interface OnNavigationViewControl
