/*
 * Binds a LinearLayout root to a title text and a description text found under tv_title and
 * up_desc. bind checks them in that order and throws a NullPointerException naming the first
 * absent ID. Otherwise it returns a binding that holds both views.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class UpDescViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView descText;

  /**
   * titleText comes before descText; both are AppCompatTextView, so swapping them still compiles
   * but binds each field to the other view.
   */
  public UpDescViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView descText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.descText = descText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpDescViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.up_desc;
      AppCompatTextView descText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // Reached only after both lookups have returned views.
      return new UpDescViewBinding((LinearLayout) rootView, titleText, descText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
