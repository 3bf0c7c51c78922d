/*
 * Shows a centred loading dialog with a transparent background and its own layout for the payment
 * flow. The back key dismisses it, but a touch outside does not.
 */
package net.lorrefen.foxnovel.app.payment

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import net.lorrefen.foxnovel.R

class LoadingDialog(context: Context) : Dialog(context, R.style.Theme_AppCompat_Dialog_Loading_Transparent) {
    init {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_payment_loading)
        window?.setGravity(Gravity.CENTER)
    }

    public override fun onStart() {
        super.onStart()
        // This runs on every start, so the background stays transparent each time the dialog is
        // shown again.
        window?.setBackgroundDrawableResource(R.color.transparent)
    }
}
