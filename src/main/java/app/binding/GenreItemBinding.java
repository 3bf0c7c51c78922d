/*
 * Binds a small ConstraintLayout item that holds an image and a title. bind requires three ids,
 * one of them a ShapeableImageView background that it checks but does not store. It throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;


import net.lorrefen.foxnovel.R;


public final class GenreItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView genreImg;

  @NonNull
  public final TextView genreTitle;

  public GenreItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView genreImg,
      @NonNull TextView genreTitle) {
    this.rootView = rootView;
    this.genreImg = genreImg;
    this.genreTitle = genreTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only the presence of this view is enforced. If bg_genre_item is removed from the layout,
      // every bind fails, even though no field uses it.
      id = R.id.bg_genre_item;
      ShapeableImageView bgGenreItem = ViewBindings.findChildViewById(rootView, id);
      if (bgGenreItem == null) {
        break missingId;
      }

      id = R.id.genre_img;
      AppCompatImageView genreImg = ViewBindings.findChildViewById(rootView, id);
      if (genreImg == null) {
        break missingId;
      }

      id = R.id.genre_title;
      TextView genreTitle = ViewBindings.findChildViewById(rootView, id);
      if (genreTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new GenreItemBinding((ConstraintLayout) rootView, genreImg, genreTitle);
    }
    // Reached only after a break. The message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
