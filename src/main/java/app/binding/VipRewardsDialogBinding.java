/*
 * Holds the rewards dialog's root ConstraintLayout and three child views found by bind. bind
 * checks confirm_button, desc_text and rewards_text in that order and stops at the first one
 * missing. The constructor only stores the views it is given.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.lorrefen.foxnovel.R;

/**
 * Binds the VIP rewards dialog: the rewards amount, its description and the confirm button.
 */
public final class VipRewardsDialogBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  public final MaterialButton confirmButton;
  public final AppCompatTextView descText;
  public final AppCompatTextView rewardsText;

  public VipRewardsDialogBinding(ConstraintLayout rootView, MaterialButton confirmButton,
      AppCompatTextView descText, AppCompatTextView rewardsText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.descText = descText;
    this.rewardsText = rewardsText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VipRewardsDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still set to that lookup. The message below
    // then names the first missing view, for example confirm_button even when all three are gone.
    missingId: {
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.desc_text;
      AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }
      id = R.id.rewards_text;
      AppCompatTextView rewardsText = ViewBindings.findChildViewById(rootView, id);
      if (rewardsText == null) {
        break missingId;
      }
      // The root is cast to ConstraintLayout. A root of another type throws ClassCastException
      // here, after all three children were found.
      return new VipRewardsDialogBinding((ConstraintLayout) rootView, confirmButton, descText,
          rewardsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
