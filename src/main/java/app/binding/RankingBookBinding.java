/*
 * Binds one ranking book item. bind requires four children, checked in order, and stores three of
 * them with the root. A null lookup ends the block, and the exception names that id.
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

/**
 * Binds one ranking book item's add-on label, cover and title. getRoot() returns the root
 * ConstraintLayout.
 */
public final class RankingBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addOnIcon;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookTitle;

  /**
   * Fields take the constructor argument names, so the views found under item_ranking_book_cover
   * and item_ranking_book_title end up in bookCover and bookTitle.
   */
  public RankingBookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addOnIcon,
      @NonNull ImageView bookCover, @NonNull TextView bookTitle) {
    this.rootView = rootView;
    this.addOnIcon = addOnIcon;
    this.bookCover = bookCover;
    this.bookTitle = bookTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_on_icon;
      TextView addOnIcon = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addOnIcon == null) {
        break missingId;
      }

      // The card must be present, but it is not stored, so a layout without it fails bind even
      // though no field refers to it.
      id = R.id.cardView;
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.item_ranking_book_cover;
      ImageView itemRankingBookCover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemRankingBookCover == null) {
        break missingId;
      }

      id = R.id.item_ranking_book_title;
      TextView itemRankingBookTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemRankingBookTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and any other root class throws ClassCastException
      // here, after all child lookups have passed.
      return new RankingBookBinding((ConstraintLayout) rootView, addOnIcon, itemRankingBookCover,
          itemRankingBookTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
