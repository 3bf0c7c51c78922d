package net.lorrefen.foxnovel.app.web

import net.lorrefen.foxnovel.reflect.v_2

class OpenExternalUrlAction(private val fragment: ExtenalWebFragment, private val url: String) :
    () -> Unit {
    override fun invoke() {
        v_2.v(fragment.requireContext(), url)
    }
}
