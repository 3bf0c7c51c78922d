/*
 * Binds a photo item whose root is a ConstraintLayout. bind requires a PhotoView with id
 * photo_view under that root and throws, naming the id, when it is absent.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

import uk.co.senab.photoview.PhotoView;

public final class PhotoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoView;

  /**
   * containerLayout is the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  public PhotoItemBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView photoView,
      @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.containerLayout = containerLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.photo_view;
      PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The root itself serves as the container, so it needs no lookup and no null check. The cast
      // still fails with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new PhotoItemBinding((ConstraintLayout) rootView, photoView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
