/*
 * Binds a store section title row on a ConstraintLayout root: a name, a hint, a LimitChronometer
 * and a "more" button. bind looks up four ids in order and throws a NullPointerException naming
 * the first one that is absent. The field names drop the store_item_ prefix from those ids. The
 * "more" button is exposed twice, as titleMore and storeItemTitleMore.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;
import net.lorrefen.foxnovel.widgets.LimitChronometer;

import elritix.io.component.widget.IconTextView;

public final class StoreItemTitleBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LimitChronometer titleChronometer;

  public final TextView titleHint;

  public final IconTextView titleMore;

  public final TextView titleName;

  public StoreItemTitleBinding(ConstraintLayout rootView,
      LimitChronometer titleChronometer, TextView titleHint,
      IconTextView titleMore, TextView titleName) {
    this.rootView = rootView;
    this.titleChronometer = titleChronometer;
    this.titleHint = titleHint;
    this.titleMore = titleMore;
    this.titleName = titleName;
    // Java requires the final field to be assigned here, in the constructor. It takes the same
    // view as titleMore, so both fields always refer to one object and code may use either.
    this.storeItemTitleMore = titleMore;
  }

  /** R.id.store_item_title_more under its id's name. */
  public final IconTextView storeItemTitleMore;

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.store_item_title_chronometer;
      LimitChronometer titleChronometer = (LimitChronometer) ViewBindings.findChildViewById(rootView, id);
      if (titleChronometer == null) {
        break missingId;
      }

      id = R.id.store_item_title_hint;
      TextView titleHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleHint == null) {
        break missingId;
      }

      id = R.id.store_item_title_more;
      IconTextView titleMore = (IconTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleMore == null) {
        break missingId;
      }

      id = R.id.store_item_title_name;
      TextView titleName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // The root is cast last, after all four children are found; a root of another type raises
      // ClassCastException instead of the missing-view error.
      return new StoreItemTitleBinding((ConstraintLayout) rootView, titleChronometer, titleHint,
          titleMore, titleName);
    }
    // Example: if store_item_title_more is absent, the chronometer and hint have already been
    // found. id is R.id.store_item_title_more, and the message ends with
    // "id/store_item_title_more".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
