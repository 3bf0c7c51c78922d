/*
 * Wraps a view whose root is a FlowLayout and exposes that same object twice, as rootView and as
 * flowLayout.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.FlowLayout;

public final class FlowLayoutBinding implements ViewBinding {
  @NonNull
  public final FlowLayout rootView;

  @NonNull
  public final FlowLayout flowLayout;

  public FlowLayoutBinding(@NonNull FlowLayout rootView, @NonNull FlowLayout flowLayout) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FlowLayoutBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException, and any root that is not a FlowLayout throws
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as the flowLayout view, so no id lookup is made.
    FlowLayout flowLayout = (FlowLayout) rootView;

    return new FlowLayoutBinding((FlowLayout) rootView, flowLayout);
  }
}
