/*
 * Holds typed references to the cover image, name text and expiry text inside a card, filled in
 * once by bind from an already inflated view. bind looks up each child by id in a fixed order and
 * stops at the first one it cannot find, throwing an exception that names that id. Otherwise it
 * casts the root to MaterialCardView and builds the binding, and getRoot returns that card.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.lorrefen.foxnovel.R;


public final class ActivityCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView actCover;

  @NonNull
  public final AppCompatTextView actExpireTime;

  @NonNull
  public final AppCompatTextView actName;

  public ActivityCardBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatImageView actCover, @NonNull AppCompatTextView actExpireTime,
      @NonNull AppCompatTextView actName) {
    this.rootView = rootView;
    this.actCover = actCover;
    this.actExpireTime = actExpireTime;
    this.actName = actName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A root that is not a MaterialCardView, or a child of the wrong widget class, ends in
   * ClassCastException rather than the missing-id exception.
   */
  @NonNull
  public static ActivityCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_act_cover;
      AppCompatImageView actCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (actCover == null) {
        break missingId;
      }

      id = R.id.tv_act_expire_time;
      AppCompatTextView actExpireTime = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_act_name;
      AppCompatTextView actName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (actName == null) {
        break missingId;
      }

      return new ActivityCardBinding((MaterialCardView) rootView, actCover, actExpireTime,
          actName);
    }
    // This line is reached only by a break, so id still holds the last id tried. If the name
    // lookup itself fails, the resources' not-found exception escapes instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
