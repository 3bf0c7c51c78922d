/*
 * Binds an image and a title on a ConstraintLayout root, and also requires a message_text view.
 * bind checks three ids in order, stops at the first missing one and throws a NullPointerException
 * carrying its resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class MineMotionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMineMotion;

  /**
   * Same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleMineMotion;

  public MineMotionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMineMotion,
      @NonNull ConstraintLayout root, @NonNull TextView titleMineMotion) {
    this.rootView = rootView;
    this.ivMineMotion = ivMineMotion;
    this.root = root;
    this.titleMineMotion = titleMineMotion;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineMotionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_mine_motion;
      ImageView ivMineMotion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMineMotion == null) {
        break missingId;
      }

      // message_text is required but not kept in a field.
      id = R.id.message_text;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before title_mine_motion is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title_mine_motion;
      TextView titleMineMotion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleMineMotion == null) {
        break missingId;
      }

      return new MineMotionBinding((ConstraintLayout) rootView, ivMineMotion, root, titleMineMotion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
