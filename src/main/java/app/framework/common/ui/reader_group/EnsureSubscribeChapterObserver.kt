/*
 * Forwards an Int payload from a ComponentResource to the page view's cover data and ignores a
 * null payload.
 */
package app.framework.common.ui.reader_group

import app.state.ComponentResource

internal class EnsureSubscribeChapterObserver(
    private val fragment: WelvaNoFragment
) : Function1<ComponentResource<*>, Unit> {
    override fun invoke(resource: ComponentResource<*>) {
        val action = resource.data as Int?
        if (action != null) {
            fragment.binding.readerPageView.updateCoverData(action)
        }
    }
}
