package net.lorrefen.foxnovel.app.home

import androidx.work.impl.model.y_2

import app.binding.HomePageBinding

import com.airbnb.epoxy.e1_2

class HomeFragment_Refactor_Point1(private val fragment: HomeFragment) : e1_2 {

    override fun a(result: y_2) {
        // Skips fragments that are detached or hidden. Otherwise the refresh runs 200 ms later on
        // the root view, and binding must be non-null.
        if (fragment.isDetached || !fragment.isVisible) return
        with(fragment.binding!! as HomePageBinding) {
            rootView.postDelayed(fragment.refreshRunnable.value, 200)
        }
    }
}
