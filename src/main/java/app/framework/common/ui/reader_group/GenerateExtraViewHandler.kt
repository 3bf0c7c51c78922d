/*
 * Opens the tag book list screen for the clicked name, starting it from the fragment's context.
 */
package app.framework.common.ui.reader_group

import net.lorrefen.foxnovel.app.home.tag.TagBookListActivity

internal class GenerateExtraViewHandler(private val fragment: WelvaNoFragment) : (String, String) -> Unit {
    override fun invoke(name: String, sectionId: String) {
        TagBookListActivity.start(fragment.requireContext(), name)
    }
}
