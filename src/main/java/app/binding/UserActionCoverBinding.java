/*
 * Binds a cover view whose single kept child is an AreaClickView under a ConstraintLayout root.
 * bind finds it by id and throws a NullPointerException naming R.id.user_action_cover if it is
 * absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import group.deny.app.widgets.AreaClickView;

import net.lorrefen.foxnovel.R;


public final class UserActionCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AreaClickView areaClickView;

  public UserActionCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull AreaClickView areaClickView) {
    this.rootView = rootView;
    this.areaClickView = areaClickView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_action_cover;
      AreaClickView areaClickView = (AreaClickView) ViewBindings.findChildViewById(rootView, id);
      if (areaClickView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated layout's top element is not a
      // ConstraintLayout, so bind accepts only that root type.
      return new UserActionCoverBinding((ConstraintLayout) rootView, areaClickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
