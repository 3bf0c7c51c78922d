/*
 * Handles clicks on the new-user recommendation screen. Action 0 closes the hosting activity and
 * opens MainActivity, and any other action asks the fragment's view model to fetch the books
 * again. Every click is then reported to SensorsDataAutoTrackHelper.
 */
package net.lorrefen.foxnovel.app.newuser_recommend

import android.content.Intent
import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import net.lorrefen.foxnovel.app.main.MainActivity

class NewUserRecommendClickListener(val fragment: NewUserRecommendFragment, val action : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action){
            0->{
                fragment.requireActivity().finish()
                fragment.startActivity(Intent(fragment.requireContext(), MainActivity::class.java))
            }
            else->{
                fragment.viewModel.fetchNewUserRecommendBooks()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
