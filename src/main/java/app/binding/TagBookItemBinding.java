/*
 * Binds a ConstraintLayout-rooted list item with a ShapeableImageView cover, name and description
 * texts, a state text, a score text and a LineLimitFlowLayout. bind checks six ids in a fixed
 * order and leaves the labelled block at the first one that is absent. It throws a
 * NullPointerException naming that id, or else casts the root and builds the binding. Every
 * looked-up view becomes a field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;


import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.LineLimitFlowLayout;


public final class TagBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bookScore;

  @NonNull
  public final LineLimitFlowLayout searchItemBookFl;

  @NonNull
  public final TextView searchItemBookState;

  /**
   * Typed as ShapeableImageView, so the view with tag_item_book_cover must be that class or a
   * subclass. A plain image view under this id fails the cast in bind.
   */
  @NonNull
  public final ShapeableImageView tagItemBookCover;

  @NonNull
  public final TextView tagItemBookDesc;

  @NonNull
  public final TextView tagItemBookName;

  /**
   * Parameters arrive in the same order as the fields and are stored without checks. bind passes
   * them in this order.
   */
  public TagBookItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bookScore, @NonNull LineLimitFlowLayout searchItemBookFl,
      @NonNull TextView searchItemBookState, @NonNull ShapeableImageView tagItemBookCover,
      @NonNull TextView tagItemBookDesc, @NonNull TextView tagItemBookName) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.searchItemBookFl = searchItemBookFl;
    this.searchItemBookState = searchItemBookState;
    this.tagItemBookCover = tagItemBookCover;
    this.tagItemBookDesc = tagItemBookDesc;
    this.tagItemBookName = tagItemBookName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TagBookItemBinding bind(@NonNull View rootView) {
    // Set before each lookup; after a break it still holds the id whose view was missing.
    int id;
    missingId: {
      // The order decides which id is reported. For example, if book_score and tag_item_book_name
      // are both missing, the message names book_score because the block exits on the first
      // failure.
      id = R.id.book_score;
      AppCompatTextView bookScore = ViewBindings.findChildViewById(rootView, id);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.search_item_book_fl;
      LineLimitFlowLayout searchItemBookFl = ViewBindings.findChildViewById(rootView, id);
      if (searchItemBookFl == null) {
        break missingId;
      }

      id = R.id.search_item_book_state;
      TextView searchItemBookState = ViewBindings.findChildViewById(rootView, id);
      if (searchItemBookState == null) {
        break missingId;
      }

      id = R.id.tag_item_book_cover;
      ShapeableImageView tagItemBookCover = ViewBindings.findChildViewById(rootView, id);
      if (tagItemBookCover == null) {
        break missingId;
      }

      id = R.id.tag_item_book_desc;
      TextView tagItemBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (tagItemBookDesc == null) {
        break missingId;
      }

      id = R.id.tag_item_book_name;
      TextView tagItemBookName = ViewBindings.findChildViewById(rootView, id);
      if (tagItemBookName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new TagBookItemBinding((ConstraintLayout) rootView, bookScore, searchItemBookFl,
          searchItemBookState, tagItemBookCover, tagItemBookDesc, tagItemBookName);
    }
    // The message carries the resource name of the id that failed, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
