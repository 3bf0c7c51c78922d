/*
 * Binds a book item layout under a ConstraintLayout root that shows a cover, a name, a score, an
 * add-on text and a total count text. bind checks seven child ids in order and throws with the
 * resource name of the first one missing. The guideline and the store_item_book_image card must be
 * present, but only five views and the root go to the constructor. The total count view is exposed
 * twice, as totalPv and tvTotalPv. Both always refer to the same object, because the constructor
 * sets both from one argument.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class StoreItemBookListLiteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addOnIcon;

  @NonNull
  public final ImageView storeItemBookCover;

  @NonNull
  public final TextView storeItemBookName;

  @NonNull
  public final AppCompatTextView storeItemBookScore;

  @NonNull
  public final AppCompatTextView totalPv;

  /**
   * The root is the final parameter here, while the root field is declared first.
   */
  public StoreItemBookListLiteBinding(@NonNull ImageView storeItemBookCover, @NonNull TextView addOnIcon,
      @NonNull TextView storeItemBookName, @NonNull AppCompatTextView storeItemBookScore,
      @NonNull AppCompatTextView totalPv, @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.addOnIcon = addOnIcon;
    this.storeItemBookCover = storeItemBookCover;
    this.storeItemBookName = storeItemBookName;
    this.storeItemBookScore = storeItemBookScore;
    this.totalPv = totalPv;
    // tvTotalPv is declared below the constructor, but as a final field it must still be assigned
    // here. It gets the same view as totalPv.
    this.tvTotalPv = totalPv;
  }

  /** R.id.tv_total_pv under its id's name. */
  public final AppCompatTextView tvTotalPv;

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBookListLiteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This id begins with an underscore. It is checked first, so if it is missing, bind fails
      // before any other view is looked up.
      id = R.id._book_item_2_guideline;
      Guideline bookItem2Guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bookItem2Guideline == null) {
        break missingId;
      }

      id = R.id.add_on_icon;
      TextView addOnIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addOnIcon == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ImageView storeItemBookCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (storeItemBookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_image;
      // Checked for presence only: a missing card still fails bind.
      CardView storeItemBookImage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (storeItemBookImage == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView storeItemBookName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeItemBookName == null) {
        break missingId;
      }

      id = R.id.store_item_book_score;
      AppCompatTextView storeItemBookScore = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (storeItemBookScore == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalPv == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, with the cast root last.
      return new StoreItemBookListLiteBinding(storeItemBookCover, addOnIcon, storeItemBookName,
          storeItemBookScore, totalPv, (ConstraintLayout) rootView);
    }
    // Reached only after a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
