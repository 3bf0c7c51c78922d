/*
 * Shows a reward dialog that reports how many vouchers the user earned. The count is formatted
 * into the message once, in onCreate, so voucherCount must be set before the dialog is first
 * shown. onStart then fixes the window to 252 dp wide with a wrap-content height. The OK text's
 * clicks go to a ViewClickDispatcher built from this dialog and 26.
 */
package app.reward

import util.DisplayUtils
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.binding.RewardBinding
import net.lorrefen.foxnovel.R
import net.lorrefen.foxnovel.app.home.epoxy_models.ViewClickDispatcher

class UserEarnedRewardDialog(context: Context, themeId: Int) : Dialog(context, themeId) {

    /**
     * Only read in onCreate, so changing it after the first show does not update the text.
     */
    var voucherCount = 0
    lateinit var mBinding: RewardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val dialogView =
            layoutInflater.inflate(R.layout.dialog_user_earned_reward, null, false)
        mBinding = RewardBinding.bind(dialogView)
        setContentView(mBinding.root)

        mBinding.rewardCoinText.text = context.getString(R.string.reward_success_vouchers).format(voucherCount)


        mBinding.rewardOkText.setOnClickListener(ViewClickDispatcher(this, 26))
    }

    override fun onStart() {
        super.onStart()
        // The window is sized here rather than in onCreate; the width comes from DisplayUtils
        // converting 252 dp to pixels.
        window?.setLayout(DisplayUtils.dp2px(252), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
