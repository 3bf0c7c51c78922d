/*
 * Wraps an inflated row whose root is a LinearLayoutCompat, giving typed access to its image and
 * text children. bind looks both children up by id, throws NullPointerException naming the first
 * missing one, and casts the root only after both are found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;

/**
 * Binds one hot search word: its mark image and its name.
 */
public final class ItemHotSearchBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;
  public final AppCompatImageView itemHotImg;
  public final AppCompatTextView itemHotName;

  public ItemHotSearchBinding(LinearLayoutCompat rootView, AppCompatImageView itemHotImg,
      AppCompatTextView itemHotName) {
    this.rootView = rootView;
    this.itemHotImg = itemHotImg;
    this.itemHotName = itemHotName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHotSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches, so a break leaves id naming the absent view; if both
    // are missing, item_hot_img is reported.
    missingId: {
      id = R.id.item_hot_img;
      // The generic lookup casts on assignment, so a view of another type here throws
      // ClassCastException instead of the missing-view error.
      AppCompatImageView itemHotImg = ViewBindings.findChildViewById(rootView, id);
      if (itemHotImg == null) {
        break missingId;
      }
      id = R.id.item_hot_name;
      AppCompatTextView itemHotName = ViewBindings.findChildViewById(rootView, id);
      if (itemHotName == null) {
        break missingId;
      }
      // A root that is not a LinearLayoutCompat throws ClassCastException here, only after both
      // children are found.
      return new ItemHotSearchBinding((LinearLayoutCompat) rootView, itemHotImg, itemHotName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
