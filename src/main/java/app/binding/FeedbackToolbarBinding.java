/*
 * Gives typed access to a toolbar screen's frame container and its two text actions. bind resolves
 * five ids one after another and leaves the labeled block at the first that is not found, throwing
 * a NullPointerException that carries that id's resource name. Otherwise it casts the root to
 * CoordinatorLayout and builds the holder.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lorrefen.foxnovel.R;

/**
 * Binds a toolbar screen with a frame container and two action texts. getRoot() returns the root
 * CoordinatorLayout.
 */
public final class FeedbackToolbarBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView feedbackAction;

  @NonNull
  public final TextView feedbackActionMine;

  @NonNull
  public final Toolbar toolbar;

  public FeedbackToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout container, @NonNull TextView feedbackAction,
      @NonNull TextView feedbackActionMine, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.feedbackAction = feedbackAction;
    this.feedbackActionMine = feedbackActionMine;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The app bar layout is checked first and must exist, but the binding keeps no reference to
      // it.
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // feedbackAction and feedbackActionMine share a type, so their order in the constructor call
      // below decides which field each view lands in.
      id = R.id.feedback_action;
      TextView feedbackAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feedbackAction == null) {
        break missingId;
      }

      id = R.id.feedback_action_mine;
      TextView feedbackActionMine = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (feedbackActionMine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FeedbackToolbarBinding((CoordinatorLayout) rootView, container, feedbackAction,
          feedbackActionMine, toolbar);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
