/*
 * Binds a small book list row. bind looks up eight ids under the ConstraintLayout root and keeps
 * six of the views: the score, tag, category name, cover, description and name. A Guideline and a
 * CardView must also exist, but no field holds them. The constructor stores the description, tag
 * and score a second time under fields named after their ids, so description, bookTag and
 * bookScore are the same objects as desc, tag and score. The first absent id ends bind with a
 * NullPointerException that names it.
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


public final class StoreItemBookListSmallBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView score;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  public StoreItemBookListSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView score, @NonNull TextView tag,
      @NonNull TextView categoryName, @NonNull ImageView cover, @NonNull TextView desc,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.score = score;
    this.tag = tag;
    this.categoryName = categoryName;
    this.cover = cover;
    this.desc = desc;
    this.name = name;
    // These are copies of the constructor arguments, not fresh lookups, so each pair always refers
    // to one view. Unlike the primary fields they carry no @NonNull, but when built through bind
    // they hold the same non-null values.
    this.description = desc;
    this.bookTag = tag;
    this.bookScore = score;
  }

  /** R.id.store_item_book_desc under its id's name. */
  public final TextView description;

  /** R.id.book_tag under its id's name. */
  public final TextView bookTag;

  /** R.id.book_score under its id's name. */
  public final AppCompatTextView bookScore;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBookListSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Guideline is the ConstraintLayout helper, and this lookup only checks that the id is
      // present. A layout lacking it fails here before any other view is checked, and the message
      // names R.id._book_item_2_guideline.
      id = R.id._book_item_2_guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.book_score;
      AppCompatTextView score = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.book_tag;
      TextView tag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.store_item_book_category_name;
      TextView categoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.store_item_book_desc;
      TextView desc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.store_item_book_image;
      // Must be a CardView for the cast to succeed. It is checked and then dropped, so it is
      // reachable only through getRoot.
      CardView storeItemBookImage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (storeItemBookImage == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new StoreItemBookListSmallBinding((ConstraintLayout) rootView, score, tag, categoryName, cover,
          desc, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
