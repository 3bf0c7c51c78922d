/*
 * Wraps the full-description dialog layout. bind looks up the close image and the description text
 * under a LinearLayout root and keeps them in public final fields, and getRoot returns that root.
 * A missing child stops binding with an exception that names its resource.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


import net.lorrefen.foxnovel.R;


/** View binding for the full-description dialog layout. */
public final class DescViewAllDialogBinding implements ViewBinding {

  public final LinearLayout rootView;

  public final ImageView closeButton;

  public final TextView descriptionView;

  public DescViewAllDialogBinding(LinearLayout rootView, ImageView closeButton,
      TextView descriptionView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.descriptionView = descriptionView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DescViewAllDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves id on the first view not
    // found, and the code after the block reports that view.
    missingId: {
      id = R.id.checkin_rules_close;
      ImageView checkinRulesClose = ViewBindings.findChildViewById(rootView, R.id.checkin_rules_close);
      if (checkinRulesClose == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, R.id.desc);
      if (desc == null) {
        break missingId;
      }

      return new DescViewAllDialogBinding((LinearLayout) rootView, checkinRulesClose, desc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
