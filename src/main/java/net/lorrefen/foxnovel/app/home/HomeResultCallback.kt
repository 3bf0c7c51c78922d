/*
 * After each finished Epoxy model build, posts the value held by the fragment's refreshRunnable on
 * the binding's root view with a 200 ms delay, but only while the fragment is attached and
 * visible.
 */
package net.lorrefen.foxnovel.app.home

import com.airbnb.epoxy.DiffResult

import app.binding.HomePageBinding

import com.airbnb.epoxy.OnModelBuildFinishedListener

class HomeFragment_Refactor_Point1(private val fragment: HomeFragment) : OnModelBuildFinishedListener {

    override fun onModelBuildFinished(result: DiffResult) {
        if (fragment.isDetached || !fragment.isVisible) return
        with(fragment.binding!! as HomePageBinding) {
            rootView.postDelayed(fragment.refreshRunnable.value, 200)
        }
    }
}
