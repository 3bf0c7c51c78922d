/*
 * Shows one user-action popup as a full-width window pinned to the top of the screen, with a
 * title, description, cover image and an action button, and reports its display to analytics. The
 * binding property is lateinit, so it must be assigned before onCreate or showDetail runs, because
 * both read it. showDetail stores the detail, and the setters store the listeners and page.
 * DialogClickListener reads all of these when either button is tapped.
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import app.binding.DialogUserActionType5Binding
import group.deny.app.analytics.SensorsAnalytics
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.actiondialog.ActionDialogClickListener
import app.popup.model.UserActionPopActionDetail

class ActionDialog(context: Context) : Dialog(context), BookActionDialog {

    lateinit var binding: DialogUserActionType5Binding
    /**
     * The JvmName setters keep these property setters from clashing on the JVM with the interface
     * overrides of the same names below.
     */
    @set:JvmName("assignSecondaryListener")
    var secondaryListener: ActionDialogClickListener? = null
    @set:JvmName("assignPrimaryListener")
    var primaryListener: ActionDialogClickListener? = null
    @set:JvmName("assignPage")
    var page: String? = null
    var detail: UserActionPopActionDetail? = null

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.apply {
            // A ColorDrawable with no color is transparent, so only the layout's own background
            // shows.
            setBackgroundDrawable(ColorDrawable())
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.TOP)
            // With translucent system bars the window reaches under the status bar, which is why
            // the frame is padded by the status bar height below.
            setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            setType(WindowManager.LayoutParams.TYPE_BASE_APPLICATION)
        }
        binding.dialogFrame.let {
            it.setPadding(it.paddingLeft, android.support.v4.media.session.StatusBarHelper.statusBarHeight(), it.paddingRight, it.paddingBottom)
        }

        binding.apply {
            // Kind 0 sends the cancel tap to primaryListener and kind 1 sends the check tap to
            // secondaryListener, each after dismissing the dialog.
            btnCancel.setOnClickListener(DialogClickListener(this@ActionDialog, 0))
            btnCheck.setOnClickListener(DialogClickListener(this@ActionDialog, 1))
        }
    }

    override fun setPrimaryListener(listener: ActionDialogClickListener?) {
        primaryListener = listener
    }

    override fun setSecondaryListener(listener: ActionDialogClickListener?) {
        secondaryListener = listener
    }

    override fun setPage(page: String) {
        this.page = page
    }

    override fun showDetail(detail: UserActionPopActionDetail) {
        // Stored so the click listener can report the same popup id, position, event and group on
        // a tap; the "2" passed below matches the one the click event uses.
        this.detail = detail
        binding.apply {
            btnCheck.text = detail.actionName
            userActionTitle.text = detail.title
            userActionDesc.text = detail.desc
            com.bumptech.glide.Glide.with(context).load(detail.image)
                .error(R.color.color_F2F2F2)
                .placeholder(R.color.color_F2F2F2)
                .transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
                .into(userActionCover)
            SensorsAnalytics.trackPopUpShow(
                detail.id.toString(),
                "2",
                detail.popPosition,
                detail.eventId,
                detail.groupId
            )
        }
    }

    /** The page this dialog shows on, as the action delegate sets it. */
    var pageName: String?
        get() = page
        set(value) {
            page = value
        }
}
