/*
 * Binds an item layout whose root is a MaterialCardView, exposing a cover image and three text
 * views found under the book cover, category, name and score ids. bind checks the four children in
 * that order and throws a NullPointerException with the resource name of the first one missing.
 * Otherwise it casts the root and returns a new binding.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;


import net.lorrefen.foxnovel.R;


public final class MineItemRecommendBookBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final AppCompatTextView category;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatTextView score;

  /**
   * category, name and score share the type AppCompatTextView, so bind must pass them in this
   * order. Otherwise the fields would point at the wrong views without any compile error.
   */
  public MineItemRecommendBookBinding(@NonNull MaterialCardView rootView, @NonNull AppCompatImageView cover,
      @NonNull AppCompatTextView category, @NonNull AppCompatTextView name,
      @NonNull AppCompatTextView score) {
    this.rootView = rootView;
    this.cover = cover;
    this.category = category;
    this.name = name;
    this.score = score;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemRecommendBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      AppCompatImageView cover = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.tv_book_category;
      AppCompatTextView category = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tv_book_score;
      AppCompatTextView score = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // A new instance per call; the MaterialCardView cast runs only after all four lookups
      // succeed.
      return new MineItemRecommendBookBinding((MaterialCardView) rootView, cover, category, name, score);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
