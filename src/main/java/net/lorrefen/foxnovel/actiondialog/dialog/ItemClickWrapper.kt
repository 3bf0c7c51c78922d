/*
 * Forwards a view click to the item's listener. Both branches make the same call, and a null
 * listener does nothing.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.view.View

class ItemClickWrapper(private val item: DialogSixItem, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> item.listener?.onClick(view)
            else -> item.listener?.onClick(view)
        }
    }
}
