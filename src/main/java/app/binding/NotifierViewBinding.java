/*
 * Binds a notifier card layout whose root is a MaterialCardView. bind finds the button text, icon
 * and message by id in that order, throws naming the first one missing, and otherwise stores all
 * three with the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;


import net.lorrefen.foxnovel.R;


public final class NotifierViewBinding implements ViewBinding {
  /**
   * bind casts the bound view itself to MaterialCardView, so the layout's top element must be one.
   */
  @NonNull
  public final MaterialCardView rootCard;

  @NonNull
  public final TextView notifierViewButton;

  @NonNull
  public final ImageView notifierViewIcon;

  @NonNull
  public final TextView notifierViewMessage;

  public NotifierViewBinding(@NonNull MaterialCardView rootCard,
      @NonNull TextView notifierViewButton, @NonNull ImageView notifierViewIcon,
      @NonNull TextView notifierViewMessage) {
    this.rootCard = rootCard;
    this.notifierViewButton = notifierViewButton;
    this.notifierViewIcon = notifierViewIcon;
    this.notifierViewMessage = notifierViewMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootCard;
  }

  @NonNull
  public static NotifierViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.notifier_view_button;
      TextView notifierViewButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.notifier_view_button);
      if (notifierViewButton == null) {
        break missingId;
      }

      id = R.id.notifier_view_icon;
      ImageView notifierViewIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.notifier_view_icon);
      if (notifierViewIcon == null) {
        break missingId;
      }

      id = R.id.notifier_view_message;
      TextView notifierViewMessage = (TextView) ViewBindings.findChildViewById(rootView, R.id.notifier_view_message);
      if (notifierViewMessage == null) {
        break missingId;
      }

      // Each of the three views looked up is passed on; none is required merely for presence.
      return new NotifierViewBinding((MaterialCardView) rootView, notifierViewButton,
          notifierViewIcon, notifierViewMessage);
    }
    // Example: a layout without notifier_view_icon fails after the button lookup passes, and the
    // message names notifier_view_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
