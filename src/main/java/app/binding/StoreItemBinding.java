/*
 * Binds a store list item whose root is a ConstraintLayout. bind requires an add-on label, a card,
 * a cover image and a book name. It stores all of them except the card and throws with the first
 * missing id's name if any is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

public final class StoreItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addOnIcon;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookName;

  public StoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addOnIcon,
      @NonNull ImageView bookCover, @NonNull TextView bookName) {
    this.rootView = rootView;
    this.addOnIcon = addOnIcon;
    this.bookCover = bookCover;
    this.bookName = bookName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_on_icon;
      TextView addOnIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addOnIcon == null) {
        break missingId;
      }

      // The card must be present for bind to succeed, though no field holds it.
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ImageView storeItemBookCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (storeItemBookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView storeItemBookName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (storeItemBookName == null) {
        break missingId;
      }

      // store_item_book_cover is stored as bookCover and store_item_book_name as bookName.
      return new StoreItemBinding((ConstraintLayout) rootView, addOnIcon, storeItemBookCover,
          storeItemBookName);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
