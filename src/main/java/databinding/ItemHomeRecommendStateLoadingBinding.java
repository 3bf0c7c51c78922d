/*
 * Wraps a loading row that has no child views to find, so bind only checks its argument and casts
 * it to FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The loading row of the store page.
 */
public final class ItemHomeRecommendStateLoadingBinding implements ViewBinding {
  public final FrameLayout rootView;

  public ItemHomeRecommendStateLoadingBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeRecommendStateLoadingBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemHomeRecommendStateLoadingBinding((FrameLayout) rootView);
  }
}
