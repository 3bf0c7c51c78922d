/*
 * Binds a confirmation layout with a ConstraintLayout root and keeps its leave and stay text views
 * for callers. bind requires three IDs, checked in the order tv_content, tv_leave, tv_stay. The
 * first one that is not found is reported by resource name in a NullPointerException.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class LeaveConfirmViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView leaveText;

  @NonNull
  public final AppCompatTextView stayText;

  public LeaveConfirmViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView leaveText, @NonNull AppCompatTextView stayText) {
    this.rootView = rootView;
    this.leaveText = leaveText;
    this.stayText = stayText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LeaveConfirmViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The content view must exist for bind to succeed, but only the leave and stay views are
      // passed to the constructor.
      id = R.id.tv_content;
      AppCompatTextView content = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_leave;
      AppCompatTextView leaveText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (leaveText == null) {
        break missingId;
      }

      id = R.id.tv_stay;
      AppCompatTextView stayText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (stayText == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up, so a root of a different class throws
      // ClassCastException.
      return new LeaveConfirmViewBinding((ConstraintLayout) rootView, leaveText, stayText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
