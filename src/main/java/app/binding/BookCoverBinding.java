/*
 * Binds two cover images on a ConstraintLayout root, after confirming that a read_now text view is
 * also present. bind is the only entry point. It checks the three ids in order and throws a
 * NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import net.lorrefen.foxnovel.R;

public final class BookCoverBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView bookCoverBig;

  @NonNull
  public final ShapeableImageView bookCoverSmall;

  public BookCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView bookCoverBig, @NonNull ShapeableImageView bookCoverSmall) {
    this.rootView = rootView;
    this.bookCoverBig = bookCoverBig;
    this.bookCoverSmall = bookCoverSmall;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names drop the iv_ prefix of their ids: bookCoverBig comes from iv_book_cover_big,
      // and bookCoverSmall from iv_book_cover_small.
      id = R.id.iv_book_cover_big;
      ShapeableImageView bookCoverBig = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookCoverBig == null) {
        break missingId;
      }

      id = R.id.iv_book_cover_small;
      ShapeableImageView bookCoverSmall = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookCoverSmall == null) {
        break missingId;
      }

      // read_now is required but has no field, so a layout without it cannot be bound.
      id = R.id.read_now;
      AppCompatTextView readNow = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (readNow == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new BookCoverBinding((ConstraintLayout) rootView, bookCoverBig, bookCoverSmall);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
