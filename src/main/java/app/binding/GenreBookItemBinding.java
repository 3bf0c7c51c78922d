/*
 * Binds a ConstraintLayout-rooted list item with a cover image, name, description, state text,
 * score text and a LineLimitFlowLayout. bind checks six ids in order and leaves the labelled block
 * at the first absent one. On success it casts the root and builds the binding, and every view it
 * looks up becomes a field. getRoot hands back the root layout.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.LineLimitFlowLayout;


public final class GenreBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bookScore;

  @NonNull
  public final AppCompatImageView genreItemBookCover;

  @NonNull
  public final TextView genreItemBookDesc;

  @NonNull
  public final TextView genreItemBookName;

  @NonNull
  public final LineLimitFlowLayout searchItemBookFl;

  @NonNull
  public final TextView searchItemBookState;

  /**
   * The parameter order differs from the field order: the three TextViews come first, then the
   * cover, score, root and flow layout. Callers passing arguments by position must follow this
   * signature, not the field list. Swapping two of the TextView arguments would still compile but
   * would bind the wrong views.
   */
  public GenreBookItemBinding(@NonNull TextView genreItemBookDesc,
      @NonNull TextView genreItemBookName, @NonNull TextView searchItemBookState,
      @NonNull AppCompatImageView genreItemBookCover, @NonNull AppCompatTextView bookScore,
      @NonNull ConstraintLayout rootView, @NonNull LineLimitFlowLayout searchItemBookFl) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.genreItemBookCover = genreItemBookCover;
    this.genreItemBookDesc = genreItemBookDesc;
    this.genreItemBookName = genreItemBookName;
    this.searchItemBookFl = searchItemBookFl;
    this.searchItemBookState = searchItemBookState;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreBookItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the exception after the block reports the first missing
    // view rather than a later one.
    int id;
    missingId: {
      id = R.id.book_score;
      AppCompatTextView bookScore = ViewBindings.findChildViewById(rootView, id);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.genre_item_book_cover;
      AppCompatImageView genreItemBookCover = ViewBindings.findChildViewById(rootView, id);
      if (genreItemBookCover == null) {
        break missingId;
      }

      id = R.id.genre_item_book_desc;
      TextView genreItemBookDesc = ViewBindings.findChildViewById(rootView, id);
      if (genreItemBookDesc == null) {
        break missingId;
      }

      id = R.id.genre_item_book_name;
      TextView genreItemBookName = ViewBindings.findChildViewById(rootView, id);
      if (genreItemBookName == null) {
        break missingId;
      }

      // The flow layout's id and type must both match. A view with this id that is not a
      // LineLimitFlowLayout fails the checked assignment with ClassCastException instead of the
      // missing-view exception.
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

      // Arguments follow the constructor's own order, not the lookup order. The root cast throws
      // ClassCastException if the inflated root is not a ConstraintLayout.
      return new GenreBookItemBinding(genreItemBookDesc, genreItemBookName, searchItemBookState,
          genreItemBookCover, bookScore, (ConstraintLayout) rootView, searchItemBookFl);
    }
    // A missing genre_item_book_name view, for example, produces a message ending in
    // id/genre_item_book_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
