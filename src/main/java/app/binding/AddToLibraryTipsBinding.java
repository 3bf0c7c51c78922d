/*
 * Wraps an inflated layout with a ConstraintLayout root and exposes its agree and disagree
 * TextViews. bind takes a root that was inflated elsewhere and looks up four child ids in a fixed
 * order. It then either builds the binding or throws a NullPointerException naming the id it could
 * not find. The tips text and its group must exist for bind to succeed, but only the two buttons
 * are stored.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.lorrefen.foxnovel.R;


public final class AddToLibraryTipsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView agreeButton;

  @NonNull
  public final TextView disagreeButton;

  public AddToLibraryTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreeButton, @NonNull TextView disagreeButton) {
    this.rootView = rootView;
    this.agreeButton = agreeButton;
    this.disagreeButton = disagreeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddToLibraryTipsBinding bind(@NonNull View rootView) {
    // Every required child must be present; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding that lookup's id, and
    // the success return is skipped. For example, if only add_to_library_disagree is absent, id
    // holds it when control reaches the error path.
    missingId: {
      id = R.id.add_to_library_agree;
      TextView agreeButton = ViewBindings.findChildViewById(rootView, R.id.add_to_library_agree);
      if (agreeButton == null) {
        break missingId;
      }

      id = R.id.add_to_library_disagree;
      TextView disagreeButton = ViewBindings.findChildViewById(rootView, R.id.add_to_library_disagree);
      if (disagreeButton == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, R.id.tips);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tips_group;
      ConstraintLayout tipsGroup = ViewBindings.findChildViewById(rootView, R.id.tips_group);
      if (tipsGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // four lookups have succeeded.
      return new AddToLibraryTipsBinding((ConstraintLayout) rootView, agreeButton, disagreeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
