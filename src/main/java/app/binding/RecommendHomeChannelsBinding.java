/*
 * Wraps a layout whose root view is itself a NestedScrollableRecyclerView. inflate builds that
 * view and hands it to bind, which exposes the same view under two fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import elritix.io.component.widget.NestedScrollableRecyclerView;

import net.lorrefen.foxnovel.R;

public final class RecommendHomeChannelsBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableRecyclerView rootView;

  @NonNull
  public final NestedScrollableRecyclerView recyclerView;

  public RecommendHomeChannelsBinding(@NonNull NestedScrollableRecyclerView rootView,
      @NonNull NestedScrollableRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendHomeChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always happens detached, and the view is added to the parent afterwards, so
    // passing attachToParent as true needs a non-null parent.
    View root = inflater.inflate(R.layout.recommend_home_channels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendHomeChannelsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the recycler view, so rootView and recyclerView hold the same object. A root of
    // another type throws ClassCastException.
    NestedScrollableRecyclerView recyclerView = (NestedScrollableRecyclerView) rootView;

    return new RecommendHomeChannelsBinding((NestedScrollableRecyclerView) rootView, recyclerView);
  }
}
