package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import net.lorrefen.foxnovel.R;

import util.ViewBindings;
import v1.ViewBinding;

/**
 * Binding for a store book card. Six children are fields, while the guideline and the image card
 * are required but not kept.
 */
public final class StoreBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addOnIcon;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView score;

  public StoreBookItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addOnIcon,
      @NonNull TextView categoryName, @NonNull ImageView cover, @NonNull TextView description,
      @NonNull TextView name, @NonNull TextView score) {
    this.rootView = rootView;
    this.addOnIcon = addOnIcon;
    this.categoryName = categoryName;
    this.cover = cover;
    this.description = description;
    this.name = name;
    this.score = score;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBookItemBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    missingId: {
      // The guideline is looked up first, so a layout lacking it reports this id even when other
      // views are missing too.
      id = R.id._book_item_2_guideline;
      Guideline _book_item_2_guideline = ViewBindings.findChildView(R.id._book_item_2_guideline, rootView);
      if (_book_item_2_guideline == null) {
        break missingId;
      }

      id = R.id.add_on_icon;
      TextView addOnIcon = ViewBindings.findChildView(R.id.add_on_icon, rootView);
      if (addOnIcon == null) {
        break missingId;
      }

      id = R.id.store_item_book_category_name;
      TextView categoryName = ViewBindings.findChildView(R.id.store_item_book_category_name, rootView);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ImageView cover = ViewBindings.findChildView(R.id.store_item_book_cover, rootView);
      if (cover == null) {
        break missingId;
      }

      id = R.id.store_item_book_desc;
      TextView description = ViewBindings.findChildView(R.id.store_item_book_desc, rootView);
      if (description == null) {
        break missingId;
      }

      // The CardView is only a presence check. Removing it from the layout makes bind throw
      // although the binding never exposes it.
      id = R.id.store_item_book_image;
      CardView storeItemBookImage = ViewBindings.findChildView(R.id.store_item_book_image, rootView);
      if (storeItemBookImage == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView name = ViewBindings.findChildView(R.id.store_item_book_name, rootView);
      if (name == null) {
        break missingId;
      }

      id = R.id.store_item_book_score;
      TextView score = ViewBindings.findChildView(R.id.store_item_book_score, rootView);
      if (score == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new StoreBookItemBinding((ConstraintLayout) rootView, addOnIcon, categoryName, cover,
          description, name, score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
