/*
 * Shows a user-action popup that lists the detail's books in a RecyclerView under a title, built
 * on BaseActionDialog. initView inflates the layout and hands its root to createBaseDialog, and
 * initData wires the cancel button. showDetail fills the list, records each book id in actionIds
 * and reports the display to analytics with "1", where ActionDialog passes "2".
 */
package net.lorrefen.foxnovel.actiondialog.dialog

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.reader_group.dialog.DialogClickListener as ReaderDialogClickListener
import app.binding.DialogActionBinding
import group.deny.app.analytics.SensorsAnalytics
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.actiondialog.ActionDialogClickListener
import app.popup.model.UserActionPopActionDetail

class UserActionType4Dialog(context: FragmentActivity) : BaseActionDialog(context) {

    lateinit var mBinding: DialogActionBinding
    var actionIds = arrayListOf<Int>()

    override fun initView() {
        mBinding = DialogActionBinding.bind(LayoutInflater.from(context as FragmentActivity).inflate(R.layout.dialog_user_action_type4, null, false))
        createBaseDialog(mBinding.root)
    }

    override fun initData() {
        mBinding.cancel.setOnClickListener(ReaderDialogClickListener(this, 14))
    }

    override fun setPrimaryListener(clickListener: ActionDialogClickListener?) {
        // The primary listener goes to the inherited dialogFlag property and the secondary one to
        // listener.
        dialogFlag = clickListener
    }

    override fun setSecondaryListener(clickListener: ActionDialogClickListener?) {
        listener = clickListener
    }

    override fun showDetail(detail: UserActionPopActionDetail) {
        this.actionDetail = detail
        mBinding.apply {
            title.text = detail.title

            val layoutManager = LinearLayoutManager(context)
            list.layoutManager = layoutManager
            val adapter = ExitDialogUserActionPopActionDetailAdapter()
            // A new item touch listener is added on every showDetail call.
            list.addOnItemTouchListener(
                DetailItemClickListener(
                    adapter,
                    this@UserActionType4Dialog,
                    detail
                )
            )

            // This is a cast, not a copy: detail.books must be an ArrayList, or this throws
            // ClassCastException.
            val lastReadList = detail.books as ArrayList<domain.BookInfo>
            adapter.setNewData(lastReadList)
            list.adapter = adapter

            // actionIds is not cleared here, so calling showDetail twice appends the same ids
            // again.
            lastReadList.forEach {
                this@UserActionType4Dialog.actionIds.add(it.id)
            }

            SensorsAnalytics.trackPopUpShow(
                detail.id.toString(),
                "1",
                detail.popPosition,
                detail.eventId,
                detail.groupId
            )
        }
    }
}
