/*
 * Binds a ConstraintLayout-rooted item that shows a book cover image and a book name text. bind
 * requires both children, checks book_cover first, and throws a NullPointerException with the
 * resource name of whichever is missing first.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class ItemFreeOrderRecommendBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView bookCover;

  public final AppCompatTextView bookName;

  public ItemFreeOrderRecommendBinding(ConstraintLayout rootView,
      AppCompatImageView bookCover, AppCompatTextView bookName) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFreeOrderRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_cover;
      // findChildViewById returns null when no child with this id exists, and the check below
      // turns that into a jump out of the labeled block.
      AppCompatImageView bookCover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      AppCompatTextView bookName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      return new ItemFreeOrderRecommendBinding((ConstraintLayout) rootView, bookCover, bookName);
    }
    // Reached only through a break, so id always holds the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
