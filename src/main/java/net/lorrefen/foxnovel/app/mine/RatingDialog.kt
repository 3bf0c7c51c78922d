/*
 * Shows a dialog centered on screen at 80% of the screen width with wrapped height. Its rating,
 * suggestion and close buttons go to AdClickListener with type codes 1, 0 and 2.
 */
package net.lorrefen.foxnovel.app.mine

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.RatingDialogBinding
import net.lorrefen.foxnovel.BaseBindingDialogFragment

class RatingDialog : BaseBindingDialogFragment<RatingDialogBinding> (){

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RatingDialogBinding {
        return RatingDialogBinding.inflate(inflater,container,false)
    }
    override fun onStart() {
        super.onStart()
        val displayMetrics = resources.displayMetrics
        // The size is set in onStart because the dialog's window exists by then. For example, a
        // 1080 px wide screen gives 864 px.
        dialog?.window?.setLayout(
            (displayMetrics.widthPixels * 0.8f).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.CENTER)
    }

    override fun initViews() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // binding!! throws if the base class has not inflated the binding before onViewCreated.
        binding!!.rating.setOnClickListener (AdClickListener(this, 1))
        binding!!.suggesting.setOnClickListener (AdClickListener(this, 0))
        binding!!.close.setOnClickListener (AdClickListener(this,2))



    }
}
