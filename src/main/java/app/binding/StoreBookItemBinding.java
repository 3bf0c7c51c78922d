/*
 * Binds a store book item layout with a ConstraintLayout root and exposes the add-on icon,
 * category, cover, description, name and score views. bind resolves eight ids in order and throws
 * a NullPointerException naming the first id it cannot find. Two of those ids, a Guideline and the
 * CardView store_item_book_image, are required but not stored. The constructor stores the score
 * view twice, under score and under storeItemBookScore, so both fields always reference the same
 * TextView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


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
    // Both score fields are final and set only here from the same argument. Any change to how
    // score is passed must keep them pointing at one view.
    this.storeItemBookScore = score;
  }

  /** R.id.store_item_book_score under its id's name. */
  public final TextView storeItemBookScore;

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBookItemBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // The first lookup is the guideline _book_item_2_guideline, so a root that lacks it fails
    // before any displayed view is checked. Each break leaves id at the failing lookup. For
    // example, when every view before the CardView exists but the CardView does not, the message
    // names store_item_book_image.
    missingId: {
      id = R.id._book_item_2_guideline;
      Guideline _book_item_2_guideline = ViewBindings.findChildViewById(rootView, R.id._book_item_2_guideline);
      if (_book_item_2_guideline == null) {
        break missingId;
      }

      id = R.id.add_on_icon;
      TextView addOnIcon = ViewBindings.findChildViewById(rootView, R.id.add_on_icon);
      if (addOnIcon == null) {
        break missingId;
      }

      id = R.id.store_item_book_category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, R.id.store_item_book_category_name);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, R.id.store_item_book_cover);
      if (cover == null) {
        break missingId;
      }

      id = R.id.store_item_book_desc;
      TextView description = ViewBindings.findChildViewById(rootView, R.id.store_item_book_desc);
      if (description == null) {
        break missingId;
      }

      id = R.id.store_item_book_image;
      // The result of this lookup only decides whether bind succeeds and is not handed to the
      // constructor.
      CardView storeItemBookImage = ViewBindings.findChildViewById(rootView, R.id.store_item_book_image);
      if (storeItemBookImage == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView name = ViewBindings.findChildViewById(rootView, R.id.store_item_book_name);
      if (name == null) {
        break missingId;
      }

      id = R.id.store_item_book_score;
      TextView score = ViewBindings.findChildViewById(rootView, R.id.store_item_book_score);
      if (score == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, and five of them are TextViews, so swapping
      // two would still compile but would bind the wrong view. score is passed once and fills both
      // score fields.
      return new StoreBookItemBinding((ConstraintLayout) rootView, addOnIcon, categoryName, cover,
          description, name, score);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
