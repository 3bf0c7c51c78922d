/*
 * Binds a reward layout rooted at a ConstraintLayout, exposing the reward_coin and reward_ok text
 * views. bind checks them in that order and throws naming the first one not found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;



public final class RewardBinding implements ViewBinding {
    public final AppCompatTextView rewardCoinText;
    public final AppCompatTextView rewardOkText;
    public final ConstraintLayout rootView;

    public RewardBinding(ConstraintLayout constraintLayout, AppCompatTextView appCompatTextView, AppCompatTextView appCompatTextView2) {
        this.rootView = constraintLayout;
        this.rewardCoinText = appCompatTextView;
        this.rewardOkText = appCompatTextView2;
    }

    @NonNull
    public static RewardBinding bind(@NonNull View view) {
        int i = R.id.reward_coin;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.reward_coin);
        if (appCompatTextView != null) {
            i = R.id.reward_ok;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.reward_ok);
            if (appCompatTextView2 != null) {
                // Both casts above expect AppCompatTextView; another class under either ID throws
                // ClassCastException instead of producing the missing-view message.
                return new RewardBinding((ConstraintLayout) view, appCompatTextView, appCompatTextView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        // Returns the ConstraintLayout that was cast from the view given to bind.
        return this.rootView;
    }
}
