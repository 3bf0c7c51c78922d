/*
 * Shows a loading layout in a dialog held at the bottom of the screen with a transparent window
 * background; the back key can dismiss it, but a touch outside cannot.
 */
package net.lorrefen.foxnovel.app.payment.dialog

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

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.dialog_payment_loading_bottom)
      // The window is nullable, so gravity is set only when one exists.
      val window = window
      if (window != null) {
          window.setGravity(Gravity.BOTTOM)
      }
  }

    override fun onStart() {
        super.onStart()
        val window = window
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.transparent)
        }
    }
}
