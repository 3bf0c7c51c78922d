/*
 * Holds typed references to the views of a book card layout whose root is a CardView. bind looks
 * up four child views by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. Only when every lookup succeeds does bind cast the root and
 * call the constructor. getRoot returns the root card, so the binding can be passed wherever a
 * ViewBinding is expected.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.foxnovel.R;


public final class BookCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView bookCover;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final AppCompatTextView btnAddLibrary;

  @NonNull
  public final AppCompatTextView tvTitle;

  public BookCardBinding(@NonNull CardView rootView, @NonNull AppCompatImageView bookCover,
      @NonNull AppCompatTextView bookName, @NonNull AppCompatTextView btnAddLibrary,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.btnAddLibrary = btnAddLibrary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookCardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break out of the block the error message names
    // the exact view that was absent.
    int id;
    missingId: {
      id = R.id.book_cover;
      AppCompatImageView bookCover = ViewBindings.findChildViewById(rootView, id);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      AppCompatTextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.btn_add_library;
      AppCompatTextView btnAddLibrary = ViewBindings.findChildViewById(rootView, id);
      if (btnAddLibrary == null) {
        break missingId;
      }

      // The cardView id must exist below the root for bind to succeed, but the view found is not
      // kept; the rootView field comes from casting the root instead.
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a CardView; any other root type throws
      // ClassCastException here, even after all lookups succeeded.
      return new BookCardBinding((CardView) rootView, bookCover, bookName, btnAddLibrary, tvTitle);
    }
    // Reached only through a break. getResourceName gives a name in package:type/entry form, so a
    // missing book name view yields a message ending in id/book_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
