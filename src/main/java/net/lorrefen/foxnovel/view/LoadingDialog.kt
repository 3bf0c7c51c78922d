/*
 * Shows a centered loading dialog with optional text. The back key cancels it, but a touch outside
 * does not.
 */
package net.lorrefen.foxnovel.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import net.lorrefen.foxnovel.R

class LoadingDialog(context: Context) : Dialog(context, R.style.Theme_AppCompat_Dialog_Loading_Fullscreen) {

    private var message: String? = null
    private lateinit var mTextView: TextView

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
    }

    fun setMessage(message: String) {
        this.message = message
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        mTextView = findViewById(R.id.dialog_loading_text)
        window?.setGravity(Gravity.CENTER)
    }

    override fun show() {
        super.show()
        // The text is applied after super.show, once onCreate has set mTextView. With no message,
        // the layout's own text stays. A message set while the dialog is showing appears only on
        // the next show.
        if (message != null) {
            mTextView.text = message
        }
    }
}
