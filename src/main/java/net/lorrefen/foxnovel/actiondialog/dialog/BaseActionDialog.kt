/*
 * Base class for action popups that wrap an ActionBaseDialog. Subclasses build their views in
 * initView and initData, then pass the root view to createBaseDialog, and show, dismiss and
 * setPage forward to the wrapped dialog. Every click goes through handleClick, which logs an
 * analytics event with the page and the action id before it calls the listener.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.EventLoggers as FbLoggerHolder
import net.lorrefen.foxnovel.actiondialog.ActionDialogClickListener
import app.popup.model.UserActionPopActionDetail

/**
 * init runs initView and initData before subclass property initializers, and before page is set to
 * "" below. A value assigned to page there is overwritten.
 * type (a subclass's layout kind) is set before init, so initView can read it.
 */
abstract class BaseActionDialog(var context: FragmentActivity, val type: Int = 0) :
    BookActionDialog {
    @JvmField
    var actionDetail: UserActionPopActionDetail? = null
    @JvmField
    var listener: ActionDialogClickListener? = null
    /**
     * Set only by createBaseDialog, so calling show or dismiss before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseDialog: ActionBaseDialog
    var dialogFlag: Any? = null

    init {
        initView()
        initData()
    }

    @JvmField
    var page = ""

    abstract fun initView()
    abstract fun initData()

    /**
     * Overload for callers that hold a plain View; it throws ClassCastException if the view is not
     * a ViewGroup.
     */
    fun createBaseDialog(rootView: View) = createBaseDialog(rootView as ViewGroup)

    fun createBaseDialog(rootView: ViewGroup) {
        context.toString()
        baseDialog = ActionBaseDialog(context, rootView).apply {
            window?.run {
                attributes.run {
                    x = 0
                    y = 0
                    gravity = Gravity.CENTER
                    // The attributes are assigned back so the window applies the centred position.
                    window?.attributes = this
                }
            }
            setCanceledOnTouchOutside(false)
            window?.setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
        }
    }


    fun handleClick(view: View) {
        // With no listener, nothing is logged and the click is dropped. With no actionDetail, the
        // click is still forwarded but is not logged.
        listener?.run {
            actionDetail?.run {
                FbLoggerHolder.mFbLogger.logEvent(
                    bundleOf(
                        "position" to page, "event_id" to id.toString()
                    ), "event_dialog_click"
                )
            }
            onClick(view)
        }
    }

    override fun show() {
        baseDialog.show()
    }

    override fun dismiss() {
        baseDialog.dismiss()
    }

    override fun setPage(page: String) {
        this.page = page
    }
}
