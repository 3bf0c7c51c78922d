/*
 * Back-press action that closes the fragment's hosting activity, if the fragment is attached to
 * one.
 */
package net.lorrefen.foxnovel.app.reading_preference

internal class BackPressedFinishAction(val fragment: ReadingPreferenceFragment) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        fragment.activity?.finish()
    }
}
