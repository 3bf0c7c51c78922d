/*
 * Bottom dialog with back, refresh, forward and report buttons, plus a horizontal list of menu
 * entries. Each button sends its Action to onActionListener and then dismisses the dialog. Tapping
 * a list entry passes that entry's Bundle to onItemClickListener and leaves the dialog open. The
 * entries and the title come from the WebViewModel scoped to the activity. The dialog therefore
 * shows whatever that shared model holds and updates whenever it changes.
 */
package net.lorrefen.foxnovel.app.web

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.WebMenuBinding
import net.lorrefen.foxnovel.R

class MenuDialog : DialogFragment() {
    lateinit var mBinding: WebMenuBinding
    /**
     * Set by the host after creating the dialog. While it is null, taps on list entries do
     * nothing.
     */
    var onItemClickListener: ((data: Bundle) -> Unit)? = null
    var onActionListener: ((action: Action) -> Unit)? = null
    private val externalAdapter: MenuAdapter by lazy {
        // An entry whose holder has no item is ignored.
        MenuAdapter { holder ->
            holder.item?.let { onItemClickListener?.invoke(it) }
        }
    }
    /**
     * Scoped to the activity, so the dialog reads the same instance that the activity and its
     * other fragments write to.
     */
    private val viewModel: WebViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = WebMenuBinding.bind(
            inflater.inflate(
                R.layout.external_web_menu_dialog,
                container,
                false
            )
        )
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog is created. It is sized here to full width and
        // content height, pinned to the bottom, and given a transparent background.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.run {
            backButton.setOnClickListener {
                onActionListener?.invoke(Action.BACK)
                dismiss()
            }
            refreshButton.setOnClickListener {
                onActionListener?.invoke(Action.REFRESH)
                dismiss()
            }
            forwardButton.setOnClickListener {
                onActionListener?.invoke(Action.FORWARD)
                dismiss()
            }
            reportButton.setOnClickListener {
                onActionListener?.invoke(Action.REPORT)
                dismiss()
            }
            // Closes the dialog without telling onActionListener.
            closeIcon.setOnClickListener {
                dismiss()
            }

        }

        mBinding.apply {
            externalMenuList.adapter = externalAdapter
            externalMenuList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }
        // Each emission replaces the whole list. The external section is hidden while the list is
        // empty and shown again once entries arrive.
        viewModel.menuItems.observe(this) {
            externalAdapter.items.clear()
            externalAdapter.items.addAll(it)
            externalAdapter.notifyDataSetChanged()
            mBinding.externalView.isGone = externalAdapter.items.isEmpty()
        }

        viewModel.title.observe(this) { title ->
            mBinding.webMenuTitle.text = title
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }
}
