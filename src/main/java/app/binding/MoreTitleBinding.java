/*
 * Binds a FrameLayout-rooted header with a title text and a "more" text, both required. bind looks
 * up more before title, so if both are missing, only more is named in the thrown
 * NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class MoreTitleBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final AppCompatTextView more;

  public final AppCompatTextView title;

  public MoreTitleBinding(FrameLayout rootView, AppCompatTextView more,
      AppCompatTextView title) {
    this.rootView = rootView;
    this.more = more;
    this.title = title;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.more;
      AppCompatTextView more = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The FrameLayout cast happens only after both lookups succeed; a root of another type then
      // throws ClassCastException.
      return new MoreTitleBinding((FrameLayout) rootView, more, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
