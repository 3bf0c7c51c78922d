package bottomsheet

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet fragment whose dialog each subclass builds in [createDialog]. */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    abstract fun createDialog(savedInstanceState: Bundle?): Dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = createDialog(savedInstanceState)
}
