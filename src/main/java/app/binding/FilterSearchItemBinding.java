/*
 * Wraps a layout whose root view is itself a TextView, so there are no child lookups and the root
 * is the only view exposed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import net.lorrefen.foxnovel.R;

public final class FilterSearchItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public FilterSearchItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  public static FilterSearchItemBinding inflate(LayoutInflater inflater) {
    // Inflated with no parent, so the view is not attached and no parent layout params are
    // generated for it.
    View root = inflater.inflate(R.layout.item_filter_search, null, false);
    return bind(root);
  }

  @NonNull
  public static FilterSearchItemBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException whose message is "rootView"; a root that
    // is not a TextView fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FilterSearchItemBinding((TextView) rootView);
  }
}
