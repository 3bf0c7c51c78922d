/*
 * Sends an unlock request for the selected chapter when clicked, with affordability, the
 * auto-unlock checkbox and the balance type. selectedItem is a shared reference read at click
 * time, so the latest selection is used.
 */
package app.framework.common.ui.reader_group.extra

import android.view.View
import callback.BookClickListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.binding.UnlockBinding
import kotlin.jvm.internal.Ref
import app.feedback.data.UnlockItem
import reader.ReaderBalance

internal class UnlockClickListener(
    private val unlockClick: BookClickListener,
    private val selectedItem: Ref.ObjectRef<UnlockItem>,
    private val balance: ReaderBalance,
    private val binding: UnlockBinding,
) : View.OnClickListener {

    override fun onClick(v: View) {
        unlockClick.invoke(
            selectedItem.element.chapterId,
            selectedItem.element.price <= balance.coin + balance.premium + balance.premiumGiftBalance,
            binding.autoUnlock.isChecked,
            balance.type
        )
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
