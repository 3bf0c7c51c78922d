/*
 * Binds the views of one book list item under a ConstraintLayout root. bind looks up six children
 * by ID in order and throws naming the first absent one. The cover, rank, title, score and
 * view-count views are kept, while the card view only has to be present.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class BookItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView coverImage;

  public final TextView rankText;

  public final AppCompatTextView scoreText;

  public final TextView titleText;

  public final AppCompatTextView pvText;

  /**
   * Arguments come in a different order from the fields, with the root last. The two
   * AppCompatTextView parameters sit side by side, so swapping score and count at a call site
   * would still compile.
   */
  public BookItemBinding(ImageView coverImage, TextView rankText,
      TextView titleText, AppCompatTextView scoreText,
      AppCompatTextView pvText, ConstraintLayout rootView) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.rankText = rankText;
    this.scoreText = scoreText;
    this.titleText = titleText;
    this.pvText = pvText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemBinding bind(@NonNull View rootView) {
    // Every required child view is looked up; the first missing one is reported by resource name.
    int id;
    // Breaking out leaves id at the failed lookup, and the throw turns it into a resource name; if
    // item_book_rank is missing, the message reports that ID.
    missingId: {
      id = R.id.item_book_cv;
      CardView card_view = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card_view == null) {
        break missingId;
      }

      id = R.id.item_book_iv;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.item_book_rank;
      TextView rankText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rankText == null) {
        break missingId;
      }

      id = R.id.item_book_score;
      AppCompatTextView scoreText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.item_book_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast between the title and count lookups, so a wrong root type throws
      // ClassCastException only once the first five children are found.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.tv_total_pv;
      AppCompatTextView pvText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pvText == null) {
        break missingId;
      }

      return new BookItemBinding(coverImage, rankText, titleText, scoreText, pvText, rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
