/*
 * Supplies the unchecked shelf-edit drawable from the owner's context on each call, and !! throws
 * if the lookup returns null.
 */
package net.lorrefen.foxnovel.app.reader.drawable

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import net.lorrefen.foxnovel.R

internal class AutoUnCheckedDrawableProvider(private val owner: ChapterUnlockDrawable) :
    () -> Drawable {

    override fun invoke() =
        ContextCompat.getDrawable(owner.context, R.drawable.ic_shelf_delete_edit_unchecked)!!
}
