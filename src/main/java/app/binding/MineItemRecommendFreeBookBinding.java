/*
 * Holds the views of a recommended free-book card whose root is a MaterialCardView: a cover image,
 * a LimitChronometer and a book name text. bind finds the three children by id and throws a
 * NullPointerException naming the first missing one. It casts the root only once all three
 * children are present.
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
import net.lorrefen.foxnovel.widgets.LimitChronometer;

public final class MineItemRecommendFreeBookBinding implements ViewBinding {
  public final MaterialCardView rootView;

  /**
   * Field names do not follow the ids. coverImage is iv_book_cover, limitChronometer is
   * tv_book_limit_time, and bookName is tv_book_name.
   */
  public final AppCompatImageView coverImage;

  public final LimitChronometer limitChronometer;

  public final AppCompatTextView bookName;

  public MineItemRecommendFreeBookBinding(MaterialCardView rootView, AppCompatImageView coverImage,
      LimitChronometer limitChronometer, AppCompatTextView bookName) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.limitChronometer = limitChronometer;
    this.bookName = bookName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineItemRecommendFreeBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      AppCompatImageView coverImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tv_book_limit_time;
      LimitChronometer limitChronometer = (LimitChronometer) ViewBindings.findChildViewById(rootView, id);
      if (limitChronometer == null) {
        break missingId;
      }

      id = R.id.tv_book_name;
      AppCompatTextView bookName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView raises ClassCastException here, and only after all
      // three children were found.
      return new MineItemRecommendFreeBookBinding((MaterialCardView) rootView, coverImage, limitChronometer,
          bookName);
    }
    // id holds the id of the failed lookup, so only the first absent child is named; later ones
    // are never reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
