/*
 * Wraps an inflated channel row whose root is a ConstraintLayout, and exposes its icon, selection
 * mark, discount text and name text as final fields. bind looks each child up by id in a fixed
 * order and either returns a complete instance or throws, naming the first id it could not find.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class ChannelItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Always the same object as rootView, because bind puts the root itself into this slot instead
   * of looking up a child.
   */
  public final ConstraintLayout channelContainer;

  public final AppCompatImageView ivChannelIcon;

  public final AppCompatImageView ivSelected;

  public final AppCompatTextView tvChannelExtraDiscount;

  public final AppCompatTextView tvChannelName;

  public ChannelItemBinding(ConstraintLayout rootView,
      ConstraintLayout channelContainer, AppCompatImageView ivChannelIcon,
      AppCompatImageView ivSelected, AppCompatTextView tvChannelExtraDiscount,
      AppCompatTextView tvChannelName) {
    this.rootView = rootView;
    this.channelContainer = channelContainer;
    this.ivChannelIcon = ivChannelIcon;
    this.ivSelected = ivSelected;
    this.tvChannelExtraDiscount = tvChannelExtraDiscount;
    this.tvChannelName = tvChannelName;
  }

  @Override
  public final View getRoot() {
    // Returns the view bind was given, which is also channelContainer.
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-id message.
      ConstraintLayout channelContainer = (ConstraintLayout) rootView;

      id = R.id.iv_channel_icon;
      AppCompatImageView ivChannelIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChannelIcon == null) {
        // Leaving the labeled block with id still set to iv_channel_icon lets the code after it
        // report exactly which view was absent; later ids are then not checked.
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView ivSelected = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.tv_channel_extra_discount;
      AppCompatTextView tvChannelExtraDiscount = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelExtraDiscount == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      AppCompatTextView tvChannelName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      return new ChannelItemBinding((ConstraintLayout) rootView, channelContainer, ivChannelIcon,
          ivSelected, tvChannelExtraDiscount, tvChannelName);
    }
    // getResourceName turns the int id into its package:type/name form, so a missing iv_selected
    // gives a message ending in ":id/iv_selected".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
